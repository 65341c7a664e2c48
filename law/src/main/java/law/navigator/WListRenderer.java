package law.navigator;

import java.util.Arrays;

import javax.swing.JList;

import law.data.Form;
import law.data.MergedForm;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.Ss;

import util.ui.list.FocusCellRenderer;

/** Simple cell renderer for Navigator lists which are backed by MergedForm items.
  Shows the form and the ss if possible. Keeps all other rendering properties. */
public class WListRenderer extends FocusCellRenderer {
    @Override protected void setTextEtc(JList aList, Object aValue) {
      WList list = (WList)aList;
      MergedForm mergedForm = (MergedForm)aValue;

      // The form may be missing for this layer; it is then shown as "<null>".
      Form form = mergedForm.getForm(list.mLayer);

      String formString = form == null ? "<null>" : form.getToken();

      // When areAllEqual is false for the current layer, the w form is appended, e.g. "x (w:y)".
      if (!mergedForm.areAllEqual(Arrays.asList(new MLayer[]{list.mLayer}))) {
        formString += " (w:" + mergedForm.getWForm() + ")";
      }

      // The ss is appended only when lemmas or tags are shown and a form exists. The form must be
      // an MForm whose parent is an Ss.
      if (!list.mOnlyForms && form != null) {
        formString += " " + list.mSsPrinter.toString(((MForm)form).getParent());
      }

      setText(formString);
    }
}

/*
 * Modal dialog that hosts one XLtInsertPanel and hands lemma, tag and comment queries, validation
 * and input retrieval on to it. The panel is built from the form, the current analysis, the shared
 * history and the tag info before the dialog's UI is set up.
 */
package law.views.LTDisamb;

import java.awt.Frame;

import law.data.m.LT;
import law.data.m.MForm;
import law.util.lt.LtInfo;

import util.ui.StdDialog;

/**
    Dialog for entering a lemma, a tag and a comment for a form.
**/

public class XInsertDlg extends StdDialog {
   private final XLtInsertPanel mPanel;

   public XInsertDlg(Frame aFrame, MForm aForm, LT aCurLT, InsertHistory aHistory, LtInfo aLtInfo) {
      super(aFrame,"Enter Lemma & Tag",true);
      // The panel must exist before initUi, because createMainPanel returns this field.
      mPanel = new XLtInsertPanel(aForm, aCurLT, aHistory, aLtInfo);
      initUi();
   }

   public String getLemma() { return getPanel().getLemma(); }
   public String getTag() { return getPanel().getTag(); }
   public String getComment() { return getPanel().getComment(); }
   private XLtInsertPanel getPanel() { return mPanel; }

   @Override
   protected XLtInsertPanel createMainPanel() {
      return mPanel;
   }

   protected void retrieveInput() {
      getPanel().retrieveInput();
   }

   protected boolean validateInput() {
      return getPanel().validateInput();
   }
}

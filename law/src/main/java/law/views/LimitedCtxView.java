/*
 * Shows a short run of forms around the current form as text, each with its analyses in the chosen
 * MLayer, and highlights the current one. selectWord uses mCurForm, which the inherited
 * current-form handler sets. Select, ambi and ss-change events each rebuild the whole text through
 * selectWord.
 */
package law.views;

import java.util.ArrayList;
import java.util.List;

import law.Kit;
import law.data.event.AmbiEvent;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.data.m.LtPrinter;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.SsPrinter;
import law.data.w.WForm;
import law.data.w.WLayer;

import util.opt.Options;

/**
 * Context view of an MLayer, configured with the number of forms
 * shown before and after the current form.
 */
public class LimitedCtxView
  extends AbstractCtxView
  implements MLayerView {

  MLayer mLayer;
  WLayer mWLayer;
  boolean mShowForms;

  SsPrinter mSsPrinter;

  int mBefore = 3;
  int mAfter = 3;
  
  List<WForm> mCurForms = new ArrayList<WForm>();
  
  @Override
  public void config(Kit aKit, Options aOptions) {
    mWLayer = aKit.getData().getWLayer();
    mShowForms = aOptions.getBool("showForms");
    boolean showLemmas = aOptions.getBool("showLemmas");
    boolean showTags = aOptions.getBool("showTags");
    boolean selectedOnly = aOptions.getBool("selectedOnly");
    mSsPrinter = new LtPrinter(showLemmas, showTags, true, true, selectedOnly);
    mBefore = aOptions.getInt("before");
    mAfter = aOptions.getInt("after");
    // config clears the layer, so setLayer must supply it afterwards.
    mLayer = null;
  }

  public void setLayer(MLayer aLayer) {
    mLayer = aLayer;
  }

  public MLayer getLayer() {
    return mLayer;
  }

  public void fullUpdate() {
  }

  @Override
  public void selectUpdate(SelectEvent aE) {
    selectWord();
  }

  @Override
  public void ambiUpdate(AmbiEvent aE) {
    selectWord();
  }
  
  @Override
  public void ssChangeUpdate(SsChangeEvent aE) {
    selectWord();
  }

  /**
   * Shows mBefore forms before and mAfter forms after the current one, each with the printer's
   * rendering of its analyses in this layer, and highlights the current one.
   */
  @Override
  public void selectWord() {
    List<WForm> forms = mWLayer.getForms();
    WForm curForm = mCurForm.getWForm();
    int cur = forms.indexOf(curForm);
    if (cur == -1) return;
    // The window is clamped at both list ends, and the end index is exclusive, hence +1. For
    // example, cur 5 with 3 before and 3 after gives subList(2, 9), which is forms 2 to 8. Cur 1
    // starts at 0.
    mCurForms = forms.subList(Math.max(0, cur - mBefore), Math.min(forms.size(), cur + mAfter + 1));
    StringBuilder text = new StringBuilder();
    int start = 0;
    int len = 0;
    for (WForm wform : mCurForms) {
      MForm mform = wform.getMergedForm().getMForm(mLayer);
      // A form with no analysis in this layer shows only its token, or an empty string when tokens
      // are hidden.
      String str = (mShowForms ? wform.getToken() + " " : "") + (mform == null ? "" : mSsPrinter.toString(mform.getParent()));
      if (wform == curForm) {
        // The offset is taken before appending, so it points at this form's own string.
        start = text.length();
        len = str.length();
      }
      // The two-space separator is outside the highlighted stretch.
      text.append(str).append("  ");
    }
    setText(text.toString());
    select(start, len);
  }

}

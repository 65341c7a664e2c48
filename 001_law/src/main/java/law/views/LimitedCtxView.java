package law.views;

import java.util.ArrayList;
import java.util.List;

import law.Kit;
import law.data.event.AmbiEvent;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.data.m.LtPrinter;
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

  /**
   * These defaults of three forms on each side hold only until config reads before and after.
   */
  int mBefore = 3;
  int mAfter = 3;
  
  List<WForm> mCurForms = new ArrayList<WForm>();
  
  @Override
  public void config(Kit aKit, Options aOptions) {
    // The word layer is taken from the kit's data on each config.
    mWLayer = aKit.getData().getWLayer();
    mShowForms = aOptions.getBool("showForms");
    boolean showLemmas = aOptions.getBool("showLemmas");
    boolean showTags = aOptions.getBool("showTags");
    boolean selectedOnly = aOptions.getBool("selectedOnly");
    mSsPrinter = new LtPrinter(showLemmas, showTags, true, true, selectedOnly);
    mBefore = aOptions.getInt("before");
    mAfter = aOptions.getInt("after");
    // config clears the layer, so setLayer must be called again afterwards.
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

  @Override
  public void selectWord() {
  }

}

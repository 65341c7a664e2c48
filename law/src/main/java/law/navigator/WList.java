package law.navigator;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

import law.data.Layer;
import law.data.MergedForm;
import law.data.event.AmbiEvent;
import law.data.event.BasicLayerEvent;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.data.m.LtPrinter;
import law.data.m.MLayer;
import law.data.m.MLayerListener;
import law.data.m.SsPrinter;

import util.ui.list.FilterList;

/** A navigator word list. */
public class WList extends FilterList<MergedForm, WListFilter> implements MLayerListener {

    // ==================================================================
    // Properties
    // ==================================================================

    public WList(Navigator aNavigator, List<MergedForm> aForms, WListFilter aFilter, MLayer aLayer, String aName) {
      // The model wraps aForms and aFilter. The listener below makes every filter change refresh
      // this list through filterUpdated.
      super(new WListModel(aForms, aFilter));
      aFilter.addFilterListener(this);
      mNavigator = aNavigator;
      mName = aName;
      mLayer = aLayer;

      mSsPrinter = new LtPrinter();
      // Needs mLayer assigned first; mOnlyForms depends on it.
      setOnlyForms();

      setCellRenderer(new WListRenderer());
      setActions();
      // An empty list has no prototype, so get(0) is skipped. The prototype fixes the cell height.
      // Width -1 then lets each cell size its own width again.
      if (aForms.size() > 0) {
        setPrototypeCellValue(aForms.get(0));
        setFixedCellWidth(-1);
      }
      // Created last: the ToolbarPanel constructor reads this list's model filter and calls
      // setShowLemmas, setShowTags and setShowSelectedOnly on it.
      mToolbarPanel = new ToolbarPanel(mNavigator, this);
    }

    ToolbarPanel getToolbarPanel() {
      return mToolbarPanel;
    }

    /**
     * Accepts any Layer but casts to MLayer, so another Layer type throws ClassCastException.
     * mOnlyForms is recomputed for the new layer.
     */
    void setLayer(Layer aLayer) { mLayer = (MLayer)aLayer; setOnlyForms(); }

    private Navigator mNavigator;

    private ToolbarPanel mToolbarPanel;

    /** List name. */
    private String mName;

    /** Next item index. */
    private int mNextItemIdx;

    private MergedForm mNextItem;

    /** The current layer. */
    MLayer mLayer;

    /** Set in setLayer / setShowLemma/Tag. */
    boolean mOnlyForms;

    // ==================================================================
    // Implementation
    // ==================================================================

    @SuppressWarnings("unchecked")
    @Override public WListModel getModel() {
      return (WListModel)super.getModel();
    }

    /** Bind the keyboard actions of this list. */
    protected void setActions() {
      // Both actions come from the kit's action map by name. Enter triggers GoAuto and Ctrl+Right
      // triggers GoThere.
      getActionMap().put("actGoAuto", mNavigator.mKit.getActions().get("GoAuto"));
      getActionMap().put("goThere", mNavigator.mKit.getActions().get("GoThere"));
      getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "actGoAuto");
      getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), "goThere");
    }

    // ==================================================================
    // ==================================================================

    /* Search updating */

    public void setDirty() { getModel().setDirty(); }

    public boolean isDirty() { return getModel().isDirty(); }

    /** Refresh the list when the filter changes. */
    public void filterUpdated() { refresh(); }

    /** Remove aForm from the filter list. If aForm is the remembered next item
      * ({@link #getNextItem()}), moves to the next item first. */
    public void remove(MergedForm aForm) {
        if (mNextItem == aForm) moveNext();
        getModel().remove(aForm);
    }

    /** Show or hide lemmas in the list items. */
    public void setShowLemmas(boolean aLemmas) {
      mSsPrinter.setShowLemmas(aLemmas);
      setOnlyForms();
      refresh();
    }

    /** Show or hide tags in the list items. */
    public void setShowTags(boolean aTags) {
      mSsPrinter.setShowTags(aTags);
      setOnlyForms();
      refresh();
    }

    /**
     * True when there is no layer, or when neither lemmas nor tags are shown. Note that && binds
     * tighter than ||.
     */
    private void setOnlyForms() { mOnlyForms = mLayer == null || !mSsPrinter.getShowLemmas() && !mSsPrinter.getShowTags(); }

    /** Set the option of whether only selected forms are shown/searched in this list. */
    public void setShowSelectedOnly(boolean aSelectedOnly) {
      mSsPrinter.setShowSelectedOnly(aSelectedOnly);
      refresh();
    }

    void focusWords() {
      requestFocusInWindow();
    }


    // ==================================================================
    // Layer event handling
    // ==================================================================

    /** Basic layer changes need no update here. */
    public void basicUpdate(BasicLayerEvent aE) {
    }

    public void fullUpdate() {
    }

    /** Selection updating. */
    public void selectUpdate(SelectEvent aE) {
      // No refresh necessary if no lemmas/tags shown
      if (mOnlyForms) return;

      // An element-level selection repaints only the row of that form. Any other selection
      // repaints the whole model.
      if (aE.getAffectedType().isElement()) {
        getModel().refresh( aE.getForm().getMergedForm() );
      } else {
        getModel().refresh();
      }
    }

    public void ambiUpdate(AmbiEvent aE) {
    }

    /** Refresh the form whose ss has changed. */
    public void ssChangeUpdate(SsChangeEvent aE) {
      // No refresh necessary if no lemmas/tags shown
      if (mOnlyForms) return;
      // Maps the changed element to its merged form. The model ignores it if the form is currently
      // filtered out.
      MergedForm mergedForm = aE.getAffectedElement().getParent().getForm().getMergedForm();
      getModel().refresh(mergedForm);
    }

    // ==================================================================
    // Next item
    // ==================================================================

    /** Remember the item following the current one in the list. */
    public void rememberNext() {
      mCurItem = getCurItem();
      int idx = getCurIdx();
      // No current item (-1) or the last row leaves no next item, so mNextItem is null.
      if (idx == -1 || idx + 1 >= getModel().getSize()) {
        mNextItem = null;
      } else {
        mNextItem = getModel().getElementAt(idx + 1);
      }
    }

    /** Obtain the form representing the next item.
      * @return the remembered next item, null if there is none */
    public MergedForm getNextItem() { return mNextItem; }

    /** Get the index of the next item remembered by the last call of {@link #rememberNext()}. */
    public int getNextIdx() { return getModel().indexOf(mNextItem); }

    // ==================================================================
    // Miscellaneous
    // ==================================================================

    /** Printer for lemma and tag display. */
    SsPrinter mSsPrinter = new LtPrinter();

    /** Moving to the next item is not supported. */
    private void moveNext() { if (true) throw new InternalError(); }



}

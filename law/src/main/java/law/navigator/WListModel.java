package law.navigator;

import java.util.List;

import law.data.MergedForm;

import util.ui.list.FilterListModel;

/** List model for a WList. */
public class WListModel extends FilterListModel<MergedForm, WListFilter> {
  /**
   * A new model always starts dirty.
   */
  private boolean mDirty = true;

  public WListModel(List<MergedForm> aAllForms, WListFilter aFilter) {
    super(aAllForms, aFilter);
    mDirty = true;
  }

  /** Mark the model as dirty. */
  public void setDirty() { mDirty = true; }

  /** Check the current state of this model. */
  public boolean isDirty() { return mDirty; }

  public void refresh(MergedForm aForm) {
    // Only rows currently in the filtered list are repainted; an absent form is a no-op.
    int idx = mFilteredItems.indexOf(aForm);
    if (idx == -1) return;
    fireContentsChanged(this, idx, idx);
  }

  /**
   * Returns the model's own filtered list, not a copy.
   */
  public List<MergedForm> forms() { return mFilteredItems; }

}

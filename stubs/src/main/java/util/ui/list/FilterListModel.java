// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import util.col.pred.Filter;

/**
 * A list model showing the items of a list that its filter accepts (all of them for a null
 * filter). The full list is kept as given, not copied; the filtered items are recomputed by
 * {@link #refresh()}, not when the filter or the full list changes.
 */
public class FilterListModel<T, F extends Filter<T>> extends AbstractListModel<T> {
  /** All items (shared with the caller). */
  private final List<T> mAllItems;
  /** The items the filter accepts, in the order of mAllItems; these are the rows. */
  protected List<T> mFilteredItems = new ArrayList<>();
  private F mFilter;

  public FilterListModel(List<T> aAllItems) {
    this(aAllItems, null);
  }

  public FilterListModel(List<T> aAllItems, F aFilter) {
    mAllItems = aAllItems;
    mFilter = aFilter;
    refresh();
  }

  @Override public int getSize() {
    return mFilteredItems.size();
  }

  @Override public T getElementAt(int aIdx) {
    return mFilteredItems.get(aIdx);
  }

  public List<T> getAllItems() {
    return mAllItems;
  }

  public List<T> getFilteredItems() {
    return mFilteredItems;
  }

  public F getFilter() {
    return mFilter;
  }

  /** Sets the filter; the items are refiltered by the next refresh, the list's or this model's. */
  public void setFilter(F aFilter) {
    mFilter = aFilter;
  }

  /** The row of the item, -1 if it is filtered out or absent. */
  public int indexOf(T aItem) {
    return mFilteredItems.indexOf(aItem);
  }

  /** The index of the item among all items, -1 if absent. */
  public int indexOfInAll(T aItem) {
    return mAllItems.indexOf(aItem);
  }

  /** Removes the item from the rows only; the full list is left unchanged. */
  public void remove(T aItem) {
    int idx = mFilteredItems.indexOf(aItem);
    if (idx == -1) return;
    mFilteredItems.remove(idx);
    fireIntervalRemoved(this, idx, idx);
  }

  /** Refilters all items and tells the listeners that the rows changed. */
  public void refresh() {
    int oldSize = mFilteredItems.size();
    List<T> filtered = new ArrayList<>();
    for (T item : mAllItems) {
      if (mFilter == null || mFilter.isOk(item)) filtered.add(item);
    }
    mFilteredItems = filtered;
    fireContentsChanged(this, 0, Math.max(oldSize, filtered.size()) - 1);
  }
}

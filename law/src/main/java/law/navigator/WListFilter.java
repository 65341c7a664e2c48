package law.navigator;

import law.data.MergedForm;

import util.col.pred.AbstractFilter;
import util.col.pred.Filter;
import util.col.pred.FilterListener;

/** Filter used for navigator lists: combines a quick filter with an optional advanced filter. */
class WListFilter extends AbstractFilter<MergedForm> implements FilterListener {

  /** Create a WListFilter with a new quick filter. */
  public WListFilter() {
    // mQFilter is non-null from construction on; isOk depends on that.
    setQFilter(new QFilter());
  }

  // ==================================================================
  // Complex filter concerning annotations
  // ==================================================================

  /** Advanced filter; null if none. */
  private Filter<MergedForm> mAdvFilter = null;
  public Filter<MergedForm> getAdvFilter() { return mAdvFilter; }
  public void setAdvFilter(Filter<MergedForm> aFilter) {
    // Detaching from the old filter first stops it from triggering updates after replacement.
    // Passing null removes the advanced filter.
    if (mAdvFilter != null) mAdvFilter.removeFilterListener(this);
    mAdvFilter = aFilter;
    if (mAdvFilter != null) mAdvFilter.addFilterListener(this);
  }

  // ==================================================================
  // Quick filter
  // ==================================================================

  /** Quick filter. */
  private QFilter mQFilter;

  public QFilter getQFilter() { return mQFilter; }

  /** Set the quick filter of this list. */
  public void setQFilter(QFilter aFilter) {
    // aFilter must be non-null, because the listener is added to it unconditionally.
    if (mQFilter != null) mQFilter.removeFilterListener(this);
    mQFilter = aFilter;
    mQFilter.addFilterListener(this);
  }

  // ==================================================================
  // Implementation
  // ==================================================================

  public boolean isOk(MergedForm aItem) {
    // The advanced filter is consulted only for items the quick filter accepts. A null advanced
    // filter accepts everything.
    return mQFilter.isOk(aItem) && (mAdvFilter == null || mAdvFilter.isOk(aItem));
  }

  /**
   * Passes changes from either sub-filter on to this filter's own listeners.
   */
  public void filterUpdated() { updated(); }
}

// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

/** The constant filters. They never change, so they keep no listeners. */
public final class Filters {
  private Filters() {
  }

  private static final Filter<Object> cTrue = constant(true);
  private static final Filter<Object> cFalse = constant(false);

  private static Filter<Object> constant(final boolean aValue) {
    return new Filter<Object>() {
      public boolean isOk(Object aItem) { return aValue; }
      public void addFilterListener(FilterListener aListener) { }
      public void removeFilterListener(FilterListener aListener) { }
    };
  }

  /** Accepts everything. */
  @SuppressWarnings("unchecked")
  public static <T> Filter<T> trueFilter() {
    return (Filter<T>) cTrue;
  }

  /** Accepts nothing. */
  @SuppressWarnings("unchecked")
  public static <T> Filter<T> falseFilter() {
    return (Filter<T>) cFalse;
  }
}

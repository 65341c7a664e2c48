// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

/** A predicate that tells its listeners when its result may have changed. */
public interface Filter<T> {
  boolean isOk(T aItem);

  void addFilterListener(FilterListener aListener);

  void removeFilterListener(FilterListener aListener);
}

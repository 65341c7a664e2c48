// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

/** Told when a filter changes. */
public interface FilterListener {
  void filterUpdated();
}

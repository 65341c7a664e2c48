// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

import java.util.ArrayList;
import java.util.List;

/** A filter with a listener list; subclasses give isOk and call updated() when they change. */
public abstract class AbstractFilter<T> implements Filter<T> {
  private final List<FilterListener> mListeners = new ArrayList<>();

  public void addFilterListener(FilterListener aListener) {
    mListeners.add(aListener);
  }

  public void removeFilterListener(FilterListener aListener) {
    mListeners.remove(aListener);
  }

  /** Tells every listener that the filter has changed. */
  public void updated() {
    for (FilterListener l : mListeners)
      l.filterUpdated();
  }

  /** The items of aCol that are ok, in their order. */
  public Iterable<T> col(Iterable<? extends T> aCol) {
    List<T> ok = new ArrayList<>();
    for (T item : aCol)
      if (isOk(item)) ok.add(item);
    return ok;
  }
}

// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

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
    for (FilterListener l : new ArrayList<>(mListeners))
      l.filterUpdated();
  }

  /** A live view of the items of aCol that are ok, filtered as it is iterated. */
  public Iterable<T> col(final Iterable<? extends T> aCol) {
    return () -> new Iterator<T>() {
      private final Iterator<? extends T> mIt = aCol.iterator();
      private T mNext;
      private boolean mHasNext;

      public boolean hasNext() {
        while (!mHasNext && mIt.hasNext()) {
          mNext = mIt.next();
          mHasNext = isOk(mNext);
        }
        return mHasNext;
      }

      public T next() {
        if (!hasNext()) throw new NoSuchElementException();
        mHasNext = false;
        return mNext;
      }
    };
  }
}

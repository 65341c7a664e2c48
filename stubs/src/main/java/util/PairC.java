// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util;

import java.util.Objects;

/** A pair compared by value: equal when both parts are equal. */
public class PairC<A, B> extends Pair<A, B> {

  public PairC(A aFirst, B aSecond) {
    super(aFirst, aSecond);
  }

  @Override public boolean equals(Object aObj) {
    if (!(aObj instanceof PairC)) return false;
    PairC<?, ?> other = (PairC<?, ?>) aObj;
    return Objects.equals(mFirst, other.mFirst) && Objects.equals(mSecond, other.mSecond);
  }

  @Override public int hashCode() {
    return Objects.hash(mFirst, mSecond);
  }

  /** "first second", as shown in lists. */
  @Override public String toString() {
    return mFirst + " " + mSecond;
  }
}

// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util;

/** A plain pair of values. */
public class Pair<A, B> {
  public A mFirst;
  public B mSecond;

  public Pair(A aFirst, B aSecond) {
    mFirst = aFirst;
    mSecond = aSecond;
  }
}

// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Static helpers for collections and arrays. */
public final class Cols {
  private Cols() {
  }

  /** The first element that is an instance of aClass; null if there is none. */
  public static <T> T findElement(Iterable<?> aCol, Class<T> aClass) {
    for (Object e : aCol)
      if (aClass.isInstance(e)) return aClass.cast(e);
    return null;
  }

  /** The first element; null for an empty collection. */
  public static <T> T getFirstElement(Iterable<? extends T> aCol) {
    Iterator<? extends T> it = aCol.iterator();
    return it.hasNext() ? it.next() : null;
  }

  /** "[a, b]". */
  public static String toString(Collection<?> aCol) {
    return aCol.toString();
  }

  /** The elements between aOpen and aClose, separated by aSep; aEmpty for an empty collection. */
  public static String toString(Collection<?> aCol, String aOpen, String aClose, String aSep, String aEmpty) {
    if (aCol.isEmpty()) return aEmpty;
    StringBuilder sb = new StringBuilder(aOpen);
    String sep = "";
    for (Object e : aCol) {
      sb.append(sep).append(e);
      sep = aSep;
    }
    return sb.append(aClose).toString();
  }

  /** One element per line. */
  public static String toStringNl(Collection<?> aCol) {
    return toString(aCol, "", "", "\n", "");
  }

  /** An unmodifiable copy taking no more room than needed. */
  public static <T> List<T> optimizeForReadOnly(List<T> aList) {
    return Collections.unmodifiableList(new ArrayList<>(aList));
  }

  /** The elements from aFrom up to aFromEnd elements before the end, in an array of the same type. */
  public static <T> T[] subArrayB(T[] aArray, int aFrom, int aFromEnd) {
    return Arrays.copyOfRange(aArray, aFrom, aArray.length - aFromEnd);
  }
}

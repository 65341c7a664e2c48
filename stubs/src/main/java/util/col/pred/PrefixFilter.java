// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

/** Accepts the items whose toString() starts with the string; a null or empty string accepts all. */
public class PrefixFilter<T> extends StringFilter<T> {

  public PrefixFilter() {
    super(null);
  }

  public boolean isOk(T aItem) {
    return mString == null || aItem.toString().startsWith(mString);
  }
}

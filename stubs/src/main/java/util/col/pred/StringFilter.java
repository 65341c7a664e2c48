// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

/** A filter set by a string (e.g. typed into a FilterTextField). */
public abstract class StringFilter<T> extends AbstractFilter<T> {
  protected String mString;

  /** Goes through setString, so a subclass's setString sees the first value too. */
  public StringFilter(String aString) {
    setString(aString);
  }

  public void setString(String aString) {
    mString = aString;
    updated();
  }
}

// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.io;

/**
 * A named character encoding; the id is a Java charset name, by which streams are opened (so an
 * unknown id surfaces as java.io.UnsupportedEncodingException when a file is opened). Equal ids
 * make equal encodings.
 */
public class Encoding {
  public static final Encoding cUtf8 = new Encoding("UTF-8");

  private final String mId;

  public Encoding(String aId) {
    mId = aId;
  }

  public String getId() { return mId; }

  @Override public boolean equals(Object aObj) {
    return aObj instanceof Encoding && ((Encoding) aObj).mId.equals(mId);
  }

  @Override public int hashCode() { return mId.hashCode(); }

  @Override public String toString() { return mId; }
}

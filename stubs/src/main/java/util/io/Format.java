// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.io;

/**
 * A file format: an id, a readable description and the factories of its reader and writer,
 * which each format supplies. Formats are compared by identity.
 */
public abstract class Format {
  private final String mId;
  private final String mDescription;

  public Format(String aId, String aDescription) {
    mId = aId;
    mDescription = aDescription;
  }

  public String getId() { return mId; }

  /** A new reader of this format. */
  public abstract Object getReader();

  /** A new writer of this format. */
  public abstract Object getWriter();

  /** The description, as users pick formats by it. */
  @Override public String toString() { return mDescription; }
}

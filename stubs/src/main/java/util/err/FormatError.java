// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.err;

/** A fault in the format of an input file. */
public class FormatError extends UException {
  public FormatError(String aMsg) {
    super(aMsg);
  }

  public FormatError(String aMsg, Throwable aCause) {
    super(aMsg, aCause);
  }
}

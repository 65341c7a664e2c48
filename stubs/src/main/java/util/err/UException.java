// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.err;

/** An error the user can mend (wrong input or action). */
public class UException extends MyException {
  public UException(String aMsg) {
    super(aMsg);
  }

  public UException(String aMsg, Throwable aCause) {
    super(aMsg, aCause);
  }
}

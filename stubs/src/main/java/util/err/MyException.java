// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.err;

/** The library's unchecked exception; thrown for internal errors as well. */
public class MyException extends RuntimeException {
  public MyException(String aMsg) {
    super(aMsg);
  }

  public MyException(String aMsg, Throwable aCause) {
    super(aMsg, aCause);
  }
}

// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.err;

import util.io.LineReader;

/**
 * Checks and errors, with printf-style messages. The prefix gives the kind: f = format of an input
 * file (FormatError), u = user (UException), i = internal (MyException), none = report only
 * (assertE throws). The (Throwable, ...) forms of uErr, iErr and err report to the user log and
 * return.
 */
public final class Err {
  private Err() {
  }

  public static void fAssert(boolean aCond, String aFmt, Object... aArgs) {
    if (!aCond) throw new FormatError(Log.format(aFmt, aArgs));
  }

  /** The message starts with the reader's position. */
  public static void fAssert(boolean aCond, LineReader aR, String aFmt, Object... aArgs) {
    if (!aCond) throw new FormatError(aR.logString() + "\n" + Log.format(aFmt, aArgs));
  }

  public static void fErr(String aFmt, Object... aArgs) {
    throw new FormatError(Log.format(aFmt, aArgs));
  }

  public static void fErr(Throwable aCause, String aFmt, Object... aArgs) {
    throw new FormatError(Log.format(aFmt, aArgs), aCause);
  }

  public static void uAssert(boolean aCond, String aFmt, Object... aArgs) {
    if (!aCond) throw new UException(Log.format(aFmt, aArgs));
  }

  public static void uErr(Throwable aCause, String aFmt, Object... aArgs) {
    Log.uErr(aCause, aFmt, aArgs);
  }

  public static void iAssert(boolean aCond, String aFmt, Object... aArgs) {
    if (!aCond) iErr(aFmt, aArgs);
  }

  public static void iErr(String aFmt, Object... aArgs) {
    throw new MyException("Internal error: " + Log.format(aFmt, aArgs));
  }

  public static void iErr(Throwable aCause, String aFmt, Object... aArgs) {
    Log.uErr(aCause, "Internal error: " + aFmt, aArgs);
  }

  public static void assertE(boolean aCond, String aFmt, Object... aArgs) {
    if (!aCond) throw new MyException(Log.format(aFmt, aArgs));
  }

  public static void err(String aFmt, Object... aArgs) {
    Log.uErr(aFmt, aArgs);
  }

  public static void err(Throwable aCause, String aFmt, Object... aArgs) {
    Log.uErr(aCause, aFmt, aArgs);
  }
}

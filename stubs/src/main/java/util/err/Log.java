// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.err;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logging with printf-style messages (formatted here, so handlers get the final text). User
 * messages go to the user logger; fine() goes to a separate developer logger.
 */
public final class Log {
  private Log() {
  }

  private static final Logger cUserLogger = Logger.getLogger("user");
  private static final Logger cDevLogger = Logger.getLogger("dev");

  public static Logger getUserLogger() {
    return cUserLogger;
  }

  /** A developer trace. */
  public static void fine(String aFmt, Object... aArgs) {
    publish(cDevLogger, Level.FINE, null, aFmt, aArgs);
  }

  public static void log(String aFmt, Object... aArgs) {
    publish(cUserLogger, Level.INFO, null, aFmt, aArgs);
  }

  public static void warning(String aFmt, Object... aArgs) {
    publish(cUserLogger, Level.WARNING, null, aFmt, aArgs);
  }

  public static void uErr(String aFmt, Object... aArgs) {
    publish(cUserLogger, Level.SEVERE, null, aFmt, aArgs);
  }

  public static void uErr(Throwable aE, String aFmt, Object... aArgs) {
    publish(cUserLogger, Level.SEVERE, aE, aFmt, aArgs);
  }

  public static void closeLoggers() {
    for (Handler h : cUserLogger.getHandlers())
      h.close();
  }

  /** A message without arguments is taken as it is (it may hold a '%'). */
  static String format(String aFmt, Object... aArgs) {
    return aArgs.length == 0 ? aFmt : String.format(aFmt, aArgs);
  }

  private static void publish(Logger aLogger, Level aLevel, Throwable aE, String aFmt, Object... aArgs) {
    if (!aLogger.isLoggable(aLevel)) return;
    LogRecord r = new LogRecord(aLevel, format(aFmt, aArgs));
    r.setThrown(aE);
    r.setLoggerName(aLogger.getName());
    // The source is the first caller outside this package.
    StackWalker.getInstance().walk(s -> s.filter(f -> !f.getClassName().startsWith("util.err.")).findFirst())
        .ifPresent(f -> {
          r.setSourceClassName(f.getClassName());
          r.setSourceMethodName(f.getMethodName());
        });
    aLogger.log(r);
  }
}

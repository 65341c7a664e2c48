/*
 * Formats a log record as one short line: the level name, a colon, then the message. When a
 * throwable is attached, its toString follows, plus "(from Class.method)" if both source names are
 * known. SEVERE is shown as "Error"; other levels use their localized name.
 */
package law;

import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A formatter designed for REALLY short messages
 */
class InfoFormatter extends Formatter
{

  @Override
  public synchronized String format(LogRecord aRecord)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(levelName(aRecord.getLevel()));
    sb.append(": ");
    sb.append(formatMessage(aRecord));
    if (aRecord.getThrown() != null)
    {
      sb.append("; " + aRecord.getThrown().toString());
      if (aRecord.getSourceClassName() != null && aRecord.getSourceMethodName() != null)
        sb.append(String.format(" (from %s.%s)", aRecord.getSourceClassName(),
            aRecord.getSourceMethodName()));
    }

    return sb.toString();
  }

  private String levelName(Level aLevel)
  {
    // Compares int values, so any level with SEVERE's value also reads as Error.
    if (aLevel.intValue() == Level.SEVERE.intValue())
      return "Error";
    return aLevel.getLocalizedName();
  }
}

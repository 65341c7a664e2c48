/*
 * Publishes log records to an InfoBar, formatting them with InfoFormatter and accepting INFO and
 * above unless the level is changed later. A record with a throwable adds the short message
 * together with a detailed text: the exception, a blank line, then its stack frames. flush and
 * close do nothing, since there is no buffer or stream to manage.
 */
package law;

import java.util.Arrays;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import util.col.Cols;
import util.ui.InfoBar;

/**
 * A class that publishes log messages to its infobar.
 */
public class InfoHandler extends Handler
{

  /**
   * Creates a new instance of InfoHandler
   */
  public InfoHandler(InfoBar aInfoBar)
  {
    mInfoBar = aInfoBar;
    setLevel(Level.INFO);
    setFormatter(new InfoFormatter());
  }
  
  @Override
  public void publish(LogRecord aRecord)
  {
    // isLoggable applies the handler's level and filter, so records below INFO stop here.
    if (!isLoggable(aRecord)) return;
    String msg = null;
    try
    {
      // A failing formatter must not break logging: the failure goes to the ErrorManager and the
      // record is dropped.
      msg = getFormatter().format(aRecord);
    }
    catch (Exception ex)
    {
      System.out.println("InfoHandler publishing error 1");
      reportError(null, ex, ErrorManager.FORMAT_FAILURE);
      return;
    }

    Throwable ex = aRecord.getThrown();
    if (ex != null)
    {
      // The stack trace becomes the InfoBar's detail text, while msg stays the one-line summary.
      String detailedMsg = ex.toString() + "\n\n" + Cols.toStringNl(Arrays.asList(ex.getStackTrace()));
      mInfoBar.add(msg, detailedMsg);
    } else
    {
      mInfoBar.add(msg);
    }
  }

  @Override
  public void flush()
  {
    /* nothing */
  }

  @Override
  public void close()
  {
    /* nothing */
  }
  
  /**
   * Set once in the constructor; every published record goes to this bar.
   */
  InfoBar mInfoBar;
}

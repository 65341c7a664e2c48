package law.views;

import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import law.Kit;
import law.navigator.CurrentFormChangedEvent;

import util.err.Err;
import util.err.Log;
import util.opt.Options;

/**
 * Shows the messages of the user logger.
 */
public class LogView extends TextAreaView  {
  
  Handler mHandler = new LogViewHandler();

  public LogView() {
    // Records below INFO are dropped by this handler whatever the logger's level.
    mHandler.setLevel(Level.INFO);
    mHandler.setFormatter(new SimpleFormatter());
  }

  /**
   * Registers this view's handler at the user logger.
   */
  public void config(Kit aKit, Options aOptions) {
    // Each call adds the handler again, so configuring twice shows every message twice.
    Log.getUserLogger().addHandler(mHandler);
  }
  
  /**
   * LogView is not interested in knowing when the user selects a new form.
   */
  public void currentFormChanged(CurrentFormChangedEvent e) {
  }

  /**
   * Writes each record into this view instead of a stream.
   */
  class LogViewHandler extends Handler {

    @Override
    public void publish(LogRecord record) {
      // A record that fails to format is dropped, so the view never gets partial text.
      String msg;
      try {
        msg = getFormatter().format(record); 
      } catch (Exception ex) {
        //We don't want to throw an exception here, but we
        //report the exception to any registered ErrorManager.
        reportError(null, ex, ErrorManager.FORMAT_FAILURE);
        return;
      }
      try {
        addText(msg + '\n');
      } catch (Exception ex) {
        //We don't want to throw an exception here either.
        reportError(null, ex, ErrorManager.WRITE_FAILURE);
      }
    }

    @Override
    public void flush() {
      // this class does not use the Handler's buffer/stream business
    }

    @Override
    public void close() {
      // nothing to close either
    }
  }
  
  /**
   * Appends the message to the text of this view.
   */
  protected void addText(String aMsg) {
    try {
      Document doc = getDocument();
      // Inserting at the document length appends; null attributes use the document defaults.
      doc.insertString(doc.getLength(), aMsg, null);
    } catch (BadLocationException e) {
      Err.err("LogView.addText");
    }
  }

}

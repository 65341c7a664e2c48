// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.col.pred;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import util.opt.Options;

/**
 * A text field that puts its text into a {@link StringFilter}: at each edit when filtering
 * continuously, else on Enter. The strings entered by Enter are kept in the options (see
 * {@link ItemHistory}); Up and Down step through them and filter by the one shown.
 */
public class FilterTextField extends JTextField {
  private StringFilter<?> mFilter;
  private boolean mFilterCont;
  private Options mOptions;
  /** The key of the int option capping the history. */
  private String mHistoryMaxKey;
  private final ItemHistory mItemHistory = new ItemHistory();

  public FilterTextField() {
    getDocument().addDocumentListener(new DocumentListener() {
      @Override public void insertUpdate(DocumentEvent aE) { edited(); }
      @Override public void removeUpdate(DocumentEvent aE) { edited(); }
      @Override public void changedUpdate(DocumentEvent aE) { }
    });
    addActionListener(aE -> {
      mFilter.setString(getText());
      mItemHistory.add(getText());
    });
    addKeyListener(new KeyAdapter() {
      @Override public void keyPressed(KeyEvent aE) {
        if (aE.getKeyCode() != KeyEvent.VK_UP && aE.getKeyCode() != KeyEvent.VK_DOWN) return;
        mItemHistory.step(aE.getKeyCode() == KeyEvent.VK_UP ? 1 : -1);
        // Consumed, or a tool bar holding the field moves the focus on with the same key.
        aE.consume();
      }
    });
  }

  /** The filter that gets the text. */
  public void setFilter(StringFilter<?> aFilter) {
    mFilter = aFilter;
  }

  /** Whether the text goes into the filter at each edit (else on Enter only). */
  public void setFilterCont(boolean aFilterCont) {
    mFilterCont = aFilterCont;
  }

  /**
   * Takes "filter continuously" from the boolean option aFilterContKey, and keeps the history in
   * these options, capped by the int option aHistoryMaxKey. Without options no history is kept.
   */
  public void setOptions(Options aOptions, String aFilterContKey, String aHistoryMaxKey) {
    mOptions = aOptions;
    mHistoryMaxKey = aHistoryMaxKey;
    setFilterCont(aOptions.getBool(aFilterContKey));
  }

  public ItemHistory getItemHistory() {
    return mItemHistory;
  }

  private void edited() {
    if (mFilterCont) mFilter.setString(getText());
  }

  /** The strings entered, most recent first, in a list option whose key can be switched. */
  public class ItemHistory {
    /** The options key of the current history. */
    private String mKey;
    /** The index of the entry shown by stepping; -1 until a step after a switch or an add. */
    private int mPos = -1;

    /** Switches to the history under the options key. */
    public void setHistory(String aOptionsKey) {
      mKey = aOptionsKey;
      mPos = -1;
    }

    /** Shows the entry aDelta places older (newer if negative), if any, and filters by it. */
    void step(int aDelta) {
      if (mOptions == null) return;
      List<String> items = mOptions.getStrings(mKey);
      if (items.isEmpty()) return;
      mPos = Math.max(0, Math.min(items.size() - 1, mPos + aDelta));
      setText(items.get(mPos));
      mFilter.setString(getText());
    }

    /** Puts a non-empty string first in the current history. */
    void add(String aString) {
      if (mOptions == null || aString.isEmpty()) return;
      mOptions.updateList(mKey, aString, mOptions.getInt(mHistoryMaxKey));
      mPos = -1;
    }
  }
}

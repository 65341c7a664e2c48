package law.views;

import com.vlsolutions.swing.docking.DockKey;

import java.awt.Color;
import java.awt.Component;
import java.util.Map;

import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;

import util.SAction;

/**
 * Base of the views that show text:
 *
 * <ul><li>They extend JTextArea. This means that they show text,
 * they have a caret, and a highlighter.
 * </li>
 *
 * <li>The text is not editable and is wrapped at word boundaries.</li>
 *
 * <li>By default they have no extra actions and ask for a scroll pane.</li></ul>
 *
 */
public abstract class TextAreaView extends JTextArea implements LawView {

  DockKey mDockKey;

  public TextAreaView() {
    // Five rows and thirty columns give the preferred size before wrapping or a scroll pane take
    // over.
    super(5, 30);
    setEditable(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    DefaultHighlighter highlighter = (DefaultHighlighter) getHighlighter();
    // The cast holds for JTextArea's default highlighter. Non-layered highlights are painted as
    // whole blocks by the highlighter.
    highlighter.setDrawsLayeredHighlights (false);
  }

  /**
   * By default, text area views do not contain any actions
   * intended to appear as xxx Actions.
   */
  public Map<String, SAction> getXActions() {
    // Callers must handle null.
    return null;
  }

  /**
   * By default, text area views use a scroll pane,
   * as they do not create one internally.
   */
  public boolean needsScrollPane() {
    return true;
  }

  /* "Dockable" interface */

  /**
   * Sets a key for this text view before adding it to
   * one of the dock areas.
   */
  public void setKey(DockKey aKey) {
    mDockKey = aKey;
  }

  /**
   * Returns the key stored in this view.
   */
  public DockKey getDockKey() {
    return mDockKey;
  }

  public Component getComponent() {
    return this;
  }
  
  /**
   * A distinct subclass lets removeOldHighlight remove only highlights of this kind.
   */
  static class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
    public MyHighlightPainter(Color color) {
      super(color);
    }
  }
}

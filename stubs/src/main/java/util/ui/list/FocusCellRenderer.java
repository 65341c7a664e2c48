// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui.list;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * A label rendering list rows, which paints the selected row in grey while the list lacks the
 * focus, so that only the focused list shows the usual selection colours. Subclasses set the
 * text (and e.g. the foreground) in {@link #setTextEtc}, which runs after the colours are set.
 * Raw, as subclasses implement the raw ListCellRenderer again.
 */
@SuppressWarnings({"rawtypes", "serial"})
public abstract class FocusCellRenderer extends JLabel implements ListCellRenderer {
  /** The background of the selected row of a list without the focus. */
  private static final Color cUnfocusedSelection = new Color(0xD8D8D8);
  private static final Border cNoFocusBorder = new EmptyBorder(1, 1, 1, 1);

  public FocusCellRenderer() {
    setOpaque(true);
  }

  @Override public Component getListCellRendererComponent(JList aList, Object aValue, int aIdx,
      boolean aSelected, boolean aCellHasFocus) {
    setFont(aList.getFont());
    setEnabled(aList.isEnabled());
    boolean focused = aList.hasFocus();
    setBackground(!aSelected ? aList.getBackground() : focused ? aList.getSelectionBackground() : cUnfocusedSelection);
    setForeground(aSelected && focused ? aList.getSelectionForeground() : aList.getForeground());
    setBorder(aCellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : cNoFocusBorder);
    setTextEtc(aList, aValue);
    return this;
  }

  /** Sets the text etc. of the row showing aValue. */
  protected abstract void setTextEtc(JList aList, Object aValue);
}

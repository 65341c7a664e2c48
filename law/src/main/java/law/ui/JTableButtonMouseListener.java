package law.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Passes clicks on a table cell holding a button to that button. A renderer only paints the button,
 * so the button itself never receives the mouse events.
 */
public class JTableButtonMouseListener extends MouseAdapter {

  private final JTable mTable;

  public JTableButtonMouseListener(JTable aTable) { mTable = aTable; }

  @Override public void mouseClicked(MouseEvent e) {
    int col = mTable.columnAtPoint(e.getPoint());
    int row = mTable.rowAtPoint(e.getPoint());
    // Outside any cell both are -1.
    if (row < 0 || col < 0) return;

    Object value = mTable.getValueAt(row, col);
    if (value instanceof JButton) ((JButton) value).doClick();
  }
}

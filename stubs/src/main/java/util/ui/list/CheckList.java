// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui.list;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import util.col.pred.Filter;

/**
 * A filter list with a check box on each row (once {@link #addChecks()} is called). The check
 * state is not the list's selection: it is read by {@link #isSelected(int)} and changed by
 * {@link #setSelection(int, boolean)}, which subclasses implement. Once {@link #notifyMe(boolean)}
 * turns it on, a click on a row's box or Space toggles the row's check.
 */
public abstract class CheckList<T, F extends Filter<T>> extends FilterList<T, F> {
  /** Whether clicks on the boxes and Space toggle the checks. */
  private boolean mNotify;
  /** The width of the box at the start of each row; 0 before addChecks. */
  private int mCheckWidth;

  public CheckList(FilterListModel<T, F> aModel) {
    super(aModel);
    addMouseListener(new MouseAdapter() {
      @Override public void mousePressed(MouseEvent aE) {
        int idx = locationToIndex(aE.getPoint());
        if (!mNotify || idx == -1 || !SwingUtilities.isLeftMouseButton(aE)) return;
        Rectangle row = getCellBounds(idx, idx);
        if (row.contains(aE.getPoint()) && aE.getX() - row.x < mCheckWidth) toggle(idx);
      }
    });
    getActionMap().put("toggleCheck", new AbstractAction() {
      @Override public void actionPerformed(ActionEvent aE) {
        if (mNotify) toggleCurSelection();
      }
    });
    addKeyBinding(KeyEvent.VK_SPACE, 0, "toggleCheck");
  }

  /** Whether the row's item is checked. */
  public abstract boolean isSelected(int aIdx);

  /** Checks or unchecks the row's item. */
  public abstract void setSelection(int aIdx, boolean aSelection);

  /** Turns the toggling of the checks by mouse and Space on or off (off at first). */
  public void notifyMe(boolean aNotify) {
    mNotify = aNotify;
  }

  /** Puts a check box before what the current cell renderer draws. */
  public void addChecks() {
    CheckRenderer renderer = new CheckRenderer(getCellRenderer());
    mCheckWidth = renderer.mCheck.getPreferredSize().width;
    setCellRenderer(renderer);
  }

  /** Toggles the check of the current row, if any. */
  public void toggleCurSelection() {
    int idx = getCurIdx();
    if (idx != -1) toggle(idx);
  }

  /** Makes the first checked row current; nothing changes when no row is checked. */
  public void curToFirstSelected() {
    for (int i = 0; i < getModel().getSize(); i++) {
      if (isSelected(i)) {
        setCur(i);
        return;
      }
    }
  }

  private void toggle(int aIdx) {
    setSelection(aIdx, !isSelected(aIdx));
    repaint(getCellBounds(aIdx, aIdx));
  }

  /** Draws the row's check box, then the wrapped renderer's component. */
  private class CheckRenderer extends JPanel implements ListCellRenderer<T> {
    private final ListCellRenderer<? super T> mRenderer;
    private final JCheckBox mCheck = new JCheckBox();

    CheckRenderer(ListCellRenderer<? super T> aRenderer) {
      super(new BorderLayout());
      mRenderer = aRenderer;
      mCheck.setOpaque(false);
      add(mCheck, BorderLayout.WEST);
    }

    @Override public Component getListCellRendererComponent(JList<? extends T> aList, T aValue, int aIdx,
        boolean aSelected, boolean aCellHasFocus) {
      Component cell = mRenderer.getListCellRendererComponent(aList, aValue, aIdx, aSelected, aCellHasFocus);
      if (cell.getParent() != this) {
        if (getComponentCount() > 1) remove(1);
        add(cell, BorderLayout.CENTER);
      }
      mCheck.setSelected(isSelected(aIdx));
      setBackground(cell.getBackground());
      return this;
    }
  }
}

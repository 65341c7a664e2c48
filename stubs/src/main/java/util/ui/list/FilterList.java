// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui.list;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

import util.col.pred.Filter;
import util.col.pred.FilterListener;

/**
 * A list showing the items of a {@link FilterListModel}. {@link #refresh()} refilters them and
 * keeps the current item when it is still shown, else the same row. As a filter listener
 * (registered by the caller, or by {@link #setModel(FilterListModel, boolean)}), the list
 * refreshes whenever its filter changes.
 */
public class FilterList<T, F extends Filter<T>> extends SingleSelectionList<T> implements FilterListener {
  /** The item that refresh() keeps current; subclasses set and use it as well. */
  protected T mCurItem;

  public FilterList(FilterListModel<T, F> aModel) {
    super(aModel);
  }

  @SuppressWarnings("unchecked")
  @Override public FilterListModel<T, F> getModel() {
    return (FilterListModel<T, F>) super.getModel();
  }

  /** Sets the model; with aListen the list also refreshes whenever the model's filter changes. */
  public void setModel(FilterListModel<T, F> aModel, boolean aListen) {
    setModel(aModel);
    if (aListen) aModel.getFilter().addFilterListener(this);
  }

  /**
   * Refilters the items, keeping the current item if it is still shown, else its row; a list
   * with no current row keeps none.
   */
  public void refresh() {
    mCurItem = getCurItem();
    int visIdx = getSelectedVisibleIndex();
    getModel().refresh();
    if (visIdx != -1) tryToSetCur(mCurItem, visIdx);
  }

  @Override public void filterUpdated() {
    refresh();
  }

  /** The row of the current item among the shown items, -1 if there is none. */
  public int getSelectedVisibleIndex() {
    return getSelectedIndex();
  }

  /** Makes the item current if it is shown; otherwise the current row stays. */
  public void tryToSetCur(T aItem) {
    int idx = getModel().indexOf(aItem);
    if (idx != -1) setCur(idx);
  }

  /**
   * Makes the item current if it is shown; otherwise the row aVisIdx, moved into the rows (none
   * when there are no rows).
   */
  public void tryToSetCur(T aItem, int aVisIdx) {
    int idx = getModel().indexOf(aItem);
    if (idx == -1) {
      // Another item becomes current even if the row stays: clearing makes the change heard.
      clearSelection();
      idx = Math.max(0, Math.min(aVisIdx, getModel().getSize() - 1));
    }
    setCur(idx);
  }

  /** Binds the key, while the list has the focus, to the action of that name in the action map. */
  public void addKeyBinding(int aKeyCode, int aModifiers, String aActionName) {
    getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(aKeyCode, aModifiers), aActionName);
  }

  /**
   * Shows the tooltip of the current item below its row, until the next key, mouse press or
   * focus change. The text is the list's tooltip text after {@link #setCurToolTipText()}.
   */
  public void showToolTip() {
    int idx = getCurIdx();
    if (idx == -1 || !isShowing()) return;
    setCurToolTipText();
    String text = getToolTipText();
    if (text == null) return;
    JToolTip tip = createToolTip();
    tip.setTipText(text);
    Rectangle row = getCellBounds(idx, idx);
    Point at = new Point(row.x, row.y + row.height);
    SwingUtilities.convertPointToScreen(at, this);
    new TipHider(PopupFactory.getSharedInstance().getPopup(this, tip, at.x, at.y));
  }

  /** Sets the list's tooltip text to that of the current item; keeps the text by default. */
  protected void setCurToolTipText() {
  }

  /** Shows a tooltip popup and hides it at the list's next key, mouse press or focus change. */
  private class TipHider extends MouseAdapter {
    private final Popup mPopup;
    private final KeyAdapter mKeys = new KeyAdapter() {
      @Override public void keyPressed(KeyEvent aE) { hide(); }
    };
    private final FocusAdapter mFocus = new FocusAdapter() {
      @Override public void focusLost(FocusEvent aE) { hide(); }
    };

    TipHider(Popup aPopup) {
      mPopup = aPopup;
      mPopup.show();
      addKeyListener(mKeys);
      addFocusListener(mFocus);
      addMouseListener(this);
    }

    @Override public void mousePressed(MouseEvent aE) {
      hide();
    }

    private void hide() {
      mPopup.hide();
      removeKeyListener(mKeys);
      removeFocusListener(mFocus);
      removeMouseListener(this);
    }
  }
}

/*
 * Hands the PopupListener base class one fixed popup menu, which getPopup returns unchanged on
 * each call.
 */
package law.ui;

import javax.swing.JPopupMenu;

public class EasyPopupListener extends PopupListener {

  /** Static popup - no special preparations */
  public EasyPopupListener(JPopupMenu aPopupMenu) {
    mPopupMenu = aPopupMenu;
  }

  @Override public JPopupMenu getPopup() {
    return mPopupMenu;
  }

  protected JPopupMenu mPopupMenu;
}

package law.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a popup menu on the platform's popup trigger, which comes with the mouse press on some
 * systems and with the release on others. Subclasses supply the menu, which may be prepared anew
 * for each event.
 */
public abstract class PopupListener extends MouseAdapter {

  /** The menu to show. */
  public abstract JPopupMenu getPopup();

  @Override public void mousePressed(MouseEvent e) { maybeShowPopup(e); }

  @Override public void mouseReleased(MouseEvent e) { maybeShowPopup(e); }

  /** Shows the menu at the pointer if the event is the popup trigger. */
  protected void maybeShowPopup(MouseEvent e) {
    if (e.isPopupTrigger()) getPopup().show(e.getComponent(), e.getX(), e.getY());
  }
}

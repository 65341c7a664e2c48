// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * An action whose body is a(), or perform() for subclasses that need the whole step. The fluent
 * setters return the action itself.
 */
public class SAction extends AbstractAction {

  public SAction() {
  }

  public SAction(String aName) {
    super(aName);
  }

  public SAction(String aName, boolean aEnabled) {
    super(aName);
    setEnabled(aEnabled);
  }

  /** Runs perform() when isEnabled() says so (subclasses compute it). */
  public void actionPerformed(ActionEvent aE) {
    if (isEnabled()) perform();
  }

  public void perform() {
    a();
  }

  /** The body of the action; empty here. */
  public void a() {
  }

  /** Tells bound buttons and menu items the current isEnabled() value. */
  public void updateEnabled() {
    boolean enabled = isEnabled();
    firePropertyChange("enabled", !enabled, enabled);
  }

  /** The small icon from a resource at the classpath root. */
  public SAction setIcon(String aName) {
    putValue(SMALL_ICON, new ImageIcon(SAction.class.getClassLoader().getResource(aName)));
    return this;
  }

  public SAction setEnabledX(boolean aEnabled) {
    setEnabled(aEnabled);
    return this;
  }

  /** The key with the platform's menu-shortcut modifier (Ctrl, or Cmd on a Mac). */
  public SAction setAccel(int aKeyCode) {
    return setAccel(aKeyCode, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
  }

  public SAction setAccel(int aKeyCode, int aModifiers) {
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(aKeyCode, aModifiers));
    return this;
  }
}

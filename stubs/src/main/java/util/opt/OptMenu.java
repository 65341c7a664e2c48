// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.opt;

import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import util.SAction;

/**
 * A drop-down "Options" menu, one item per key: a check box for a CheckMenuAction, a plain item
 * for any other action. The keys are ids of aActions.
 */
public class OptMenu extends JMenuBar {

  public OptMenu(Options aOptions, Map<String, SAction> aActions, String[] aKeys) {
    JMenu menu = new JMenu("Options");
    for (String key : aKeys) {
      SAction action = aActions.get(key);
      menu.add(action instanceof CheckMenuAction ? new JCheckBoxMenuItem(action) : new JMenuItem(action));
    }
    add(menu);
  }
}

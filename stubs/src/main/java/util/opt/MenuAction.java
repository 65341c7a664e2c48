// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.opt;

import util.SAction;

/**
 * A menu item's action bound to the option aKey of aOptions. A click calls perform();
 * perform(Object) applies a value without asking the user. Subclasses override both.
 */
public class MenuAction extends SAction {
  protected final Options mOptions;
  protected final String mKey;

  public MenuAction(Options aOptions, String aKey, String aLabel) {
    super(aLabel);
    mOptions = aOptions;
    mKey = aKey;
  }

  /** Applies the value aValue of the option. */
  public void perform(Object aValue) { }
}

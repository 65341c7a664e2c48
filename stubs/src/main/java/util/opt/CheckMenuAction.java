// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.opt;

/**
 * A check-box menu item's action whose state is the boolean option aKey. It starts from the
 * option's value; each toggle stores the new state under the key and calls perform(boolean).
 */
public class CheckMenuAction extends MenuAction {

  public CheckMenuAction(Options aOptions, String aKey, String aLabel) {
    super(aOptions, aKey, aLabel);
    putValue(SELECTED_KEY, aOptions.getBool(aKey));
  }

  /** Called on a toggle; the check box has already changed its state (SELECTED_KEY). */
  @Override public void perform() {
    boolean state = Boolean.TRUE.equals(getValue(SELECTED_KEY));
    mOptions.set(mKey, state);
    perform(state);
  }

  /** Applies the new state. */
  public void perform(boolean aState) { }
}

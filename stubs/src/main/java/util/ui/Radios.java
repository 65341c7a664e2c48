// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import java.awt.Insets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

import util.SAction;

/**
 * Mutually exclusive buttons, one per value. The caller places the buttons itself (get).
 */
public class Radios<E> {
  /** Value -> its button, in the order of the values */
  private final Map<E, JToggleButton> mButtons = new LinkedHashMap<>();
  private final ButtonGroup mGroup = new ButtonGroup();

  /** Creates a toggle button for each value; at most one of them is selected at a time. */
  public static <E> Radios<E> toggleButtons(E[] aValues) {
    Radios<E> radios = new Radios<>();
    for (E value : aValues) {
      JToggleButton button = new JToggleButton();
      radios.mGroup.add(button);
      radios.mButtons.put(value, button);
    }
    return radios;
  }

  /**
   * Binds the i-th button to the action aActions.get(aIds[i]); the ids follow the order of the
   * values.
   */
  public void setActions(Map<String, SAction> aActions, String[] aIds) {
    int i = 0;
    for (JToggleButton button : mButtons.values()) {
      button.setAction(aActions.get(aIds[i++]));
    }
  }

  public JToggleButton get(E aValue) {
    return mButtons.get(aValue);
  }

  public void setMargin(Insets aMargin) {
    for (JToggleButton button : mButtons.values()) {
      button.setMargin(aMargin);
    }
  }
}

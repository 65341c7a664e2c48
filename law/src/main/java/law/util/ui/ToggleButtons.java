package law.util.ui;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.event.EventListenerList;

import law.views.LTDisamb.ButtonsSelectionEvent;
import law.views.LTDisamb.ButtonsSelectionListener;

import util.SAction;

/**
 * A group of mutually exclusive toggle buttons, one per value, that tracks the selected index and
 * notifies selection listeners.
 */
public class ToggleButtons<T> {
  /**
   * Specification for one button in the group.
   */

  public static class ButtonSpec<T> {
    T val;
    String tooltip;
    Insets margin;
  }

  public static <E> ButtonSpec<E> buttonSpec(E aVal, String aTooltip, Insets aMargin) {
    ButtonSpec<E> bs = new ButtonSpec<E>();
    bs.val = aVal;
    bs.tooltip = aTooltip;
    bs.margin = aMargin;
    return bs;
  }

  public static <E> ButtonSpec<E> buttonSpec(E aVal, String aTooltip) {
    return buttonSpec(aVal, aTooltip, null);
  }

  public static <E> List<ButtonSpec<E>> buttonSpecs(E ...aVals) {
    return buttonSpecs(Arrays.asList(aVals));
  }

  public static <E> List<ButtonSpec<E>> buttonSpecs(List<E> aVals) {
    List<ButtonSpec<E>> bss = new ArrayList<ButtonSpec<E>>();
    for (E val : aVals)
      bss.add(buttonSpec(val, val.toString()));
    return bss;
  }

  // **************** Fields ****************

  private List<JToggleButton> mButtons = new ArrayList<JToggleButton>();
  private ButtonGroup mGroup = new ButtonGroup();
  private List<ButtonSpec<T>> bss = new ArrayList<ButtonSpec<T>>();
  /**
   * -1 means no button is selected.
   */
  private int mCurIdx = -1;


  // **************** Constructors ****************

  public ToggleButtons() {
  }

  public ToggleButtons(List<ButtonSpec<T>> aVals) {
    addAll(aVals);
  }

  // **************** Properties ****************

  public int size() {
    return mButtons.size();
  }

  public boolean isEmpty() {
    return mButtons.size() == 0;
  }
  
  // **************** Managing values and buttons ****************
  
  /** Adds each of the given values as a spec with the default tooltip. */
  public ToggleButtons addAllVals(List<T> aVals) {
    addAll(buttonSpecs(aVals));
    return this;
  }

  /**
   * For each of the given value specs
   * (value, tooltip, and margin for the corresponding button)
   * creates the button and adds it to this group.
   */
  public ToggleButtons addAll(List<ButtonSpec<T>> aBss) {
    // Only the specs added in this call get buttons; index i in bss always matches index i in
    // mButtons.
    int first = bss.size();
    bss.addAll(aBss);
    for (int i = first; i < bss.size(); i++) {
      ButtonSpec<T> bs = bss.get(i);
      // The action keeps the button's index, which is how a click maps back to its value.
      JToggleButton button = new JToggleButton(new ButtonAction(i, bs.val));
      // Buttons without a margin get zero insets.
      button.setMargin(bs.margin == null? new Insets(0, 0, 0, 0) : bs.margin);
      button.setToolTipText(bs.tooltip);
      mButtons.add(button);
      mGroup.add(button);
    }
    return this;
  }
  
  /**
   * Returns the toggle buttons of this group.
   */
  public List<JToggleButton> getButtons() {
    return mButtons;
  }

  protected int getButtonIdx(T aVal) {
    for (int i = 0; i < bss.size(); i++)
      if (bss.get(i).val.equals(aVal))
        return i;
    return -1;
  }

  /**
   * Selects the button with the given value. Returns true iff the value is found.
   */
  public boolean selectByVal(T aVal) {
    int idx = getButtonIdx(aVal);
    select(idx);
    return idx != -1;
  }

  /**
   * -1 clears the group. setSelected does not run the button's action, so listeners are notified
   * through buttonPressed. An index out of range throws.
   */
  public void select(int aIdx) {
    if (aIdx == -1)
      mGroup.clearSelection();
    else
      mButtons.get(aIdx).setSelected(true);
    buttonPressed(aIdx);
    mCurIdx = aIdx;
  }

  /**
   * Returns the number of the button that is currently pressed.
   * Returns -1 if no button is pressed.
   */

  public int getSelectedIdx() {
    return mCurIdx;
  }

  
  /**
   * Returns the value of the button that is currently pressed.
   */

  public T getSelectedValue() {
    // Returns null when nothing is selected.
    return mCurIdx == -1 ? null : bss.get(mCurIdx).val;
  }


  // **************** Handling clicks into buttons ****************
  
  /**
   * Action of one button; notifies the group when the button is pressed.
   */
  class ButtonAction<T> extends SAction {
    final int mValIdx;
    final T mVal;
    
    ButtonAction(int aValIdx, T aVal) {
      super(String.valueOf(aVal));
      mValIdx = aValIdx;
      mVal = aVal;
    }
    
    public void perform() {
      buttonPressed(mValIdx);
    }
  }
  
  /**
   * Called when a button is pressed.
   * The call is ignored if the pressed button is not selected;
   * otherwise the current index is updated and listeners are notified.
   */
  protected void buttonPressed(int aValIdx) {
    // Actions from unselected buttons are ignored. Clicking the already selected button still
    // fires, with equal old and new index.
    if (aValIdx != -1 && ! mButtons.get(aValIdx).isSelected())
      return;
    int oldIdx = mCurIdx;
    T oldVal = mCurIdx == -1? null : bss.get(mCurIdx).val;
    mCurIdx = aValIdx;
    T curVal = mCurIdx == -1? null : bss.get(mCurIdx).val;
    fireSelectionChanged(oldIdx, mCurIdx, oldVal, curVal);
  }

  // **************** Firing events ****************

  protected EventListenerList mListenerList = new EventListenerList();

  public void addButtonsSelectionListener(ButtonsSelectionListener<T> aListener) {
    mListenerList.add(ButtonsSelectionListener.class, aListener);
  }

  public void removeButtonsSelectionListener(ButtonsSelectionListener aListener) {
    mListenerList.remove(ButtonsSelectionListener.class, aListener);
  }

  protected void fireSelectionChanged(int aOldIdx, int aNewIdx, T aOldVal, T aNewVal) {
    Object[] listeners = mListenerList.getListenerList();
    ButtonsSelectionEvent<T> e = null;
    // Walks the type/listener pairs from the end, so the last added listener hears first; one
    // event is shared by all.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ButtonsSelectionListener.class) {
        if (e == null)
          e = new ButtonsSelectionEvent<T>(this, aOldIdx, aNewIdx, aOldVal, aNewVal);
        ((ButtonsSelectionListener) listeners[i + 1]).selectionChanged(e);
      }
    }
  }

}

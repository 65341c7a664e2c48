/*
 * Carries one selection change from a ToggleButtons source, holding both the index and the value
 * from before and after the change. Listeners read these values to react to a switch between
 * buttons.
 */
package law.views.LTDisamb;

import java.util.EventObject;

import law.util.ui.ToggleButtons;

public class ButtonsSelectionEvent<T> extends EventObject {
    private int mOldIdx;
    private int mNewIdx;
    private T mOldVal;
    private T mNewVal;
    
    public ButtonsSelectionEvent(ToggleButtons aSrc, int aOldIdx, int aNewIdx, T aOldVal, T aNewVal) {
        super(aSrc);
        mOldIdx = aOldIdx;
        mNewIdx = aNewIdx;
        mOldVal = aOldVal;
        mNewVal = aNewVal;
    }

    public int getNewIdx() {
        return mNewIdx;
    }

    public T getNewVal() {
        return mNewVal;
    }

    public int getOldIdx() {
        return mOldIdx;
    }

    public T getOldVal() {
        return mOldVal;
    }

    @Override
    public String toString() {
        // String.valueOf writes a null value as "null". For example, a move from index 0 with
        // value a to index 2 with value b prints "0:a -> 2:b".
        return String.format("%d:%s -> %d:%s", mOldIdx, String.valueOf(mOldVal), mNewIdx, String.valueOf(mNewVal));
    }

}

/*
 * Read-only Swing list model over a fixed list. It fires no change events, so views are not told
 * when the list changes.
 */
package law.util.ui;

import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;

public class SimpleListModel<T> extends AbstractListModel{
    List<T> mItems;

    public SimpleListModel(T ...aItems) {
        // The list is backed by the varargs array and has a fixed size.
        mItems = Arrays.asList(aItems);
    }

    public SimpleListModel(List<T> aItems) {
        mItems = aItems;
    }
    
    @Override public int getSize() {
        return mItems.size();
    }

    @Override public T getElementAt(int i) {
        return mItems.get(i);
    }
    
}

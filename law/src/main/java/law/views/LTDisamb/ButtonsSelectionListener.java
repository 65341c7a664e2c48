/*
 * Callback interface that receives ButtonsSelectionEvent objects when a selection changes.
 */
package law.views.LTDisamb;

import java.util.EventListener;

public interface ButtonsSelectionListener<T> extends EventListener {
    public void selectionChanged(ButtonsSelectionEvent<T> anEvent);
}

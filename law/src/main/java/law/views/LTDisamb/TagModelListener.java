package law.views.LTDisamb;

import java.util.EventListener;

/**
 * Callback that receives the model object that changed.
 */
public interface TagModelListener extends EventListener {
     void modelChanged(Object aModel);
}

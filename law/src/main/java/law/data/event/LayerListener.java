/*
 * A listener with one callback, basicUpdate, which receives a BasicLayerEvent.
 */
package law.data.event;

import java.util.EventListener;

public interface LayerListener extends EventListener {

  void basicUpdate(BasicLayerEvent aE);
}

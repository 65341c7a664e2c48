/*
 * A listener with one callback, layerAdded, which receives a LayerAddedEvent.
 */
package law.data.event;

import java.util.EventListener;

public interface DataListener extends EventListener {

  void layerAdded(LayerAddedEvent aE);
}

/*
 * A layer event that holds nothing beyond its source layer; it is the argument type of
 * LayerListener.basicUpdate.
 */
package law.data.event;

import law.data.Layer;

public class BasicLayerEvent extends LayerEvent {

  public BasicLayerEvent(Layer aSrc) {
    super(aSrc);
  }
}

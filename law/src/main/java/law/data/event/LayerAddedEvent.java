/*
 * An event that names the added layer and uses that layer's parent Data as its source.
 */
package law.data.event;

import law.data.Layer;

public class LayerAddedEvent extends DataEvent {
  
  protected Layer<?> mLayer;
  
  public LayerAddedEvent(Layer<?> aLayer) {
    // This dereferences aLayer, so a null layer throws NullPointerException.
    super(aLayer.getParent());
    mLayer = aLayer;
  }
  
  @SuppressWarnings("unchecked")
  public Layer getLayer() {
    return mLayer;
  }
}

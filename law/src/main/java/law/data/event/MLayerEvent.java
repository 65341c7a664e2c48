/*
 * A layer event whose source must be an MLayer; AmbiEvent, SelectEvent and SsChangeEvent extend
 * it.
 */
package law.data.event;

import law.data.m.MLayer;

public class MLayerEvent extends LayerEvent {

  public MLayerEvent(MLayer aLayer) {
    super(aLayer);
  }
}

package law.views;

import law.data.m.MLayer;
import law.data.m.MLayerListener;

/**
 * A view of an MLayer that also listens to changes of that layer.
 */
public interface MLayerView
  extends LayerView<MLayer>,
          MLayerListener {
}

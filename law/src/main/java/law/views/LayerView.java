package law.views;

import law.data.Layer;

/**
 * A view whose content is delegated to a layer.
 */
public interface LayerView<L extends Layer> extends LawView {

  L getLayer();

  /**
   * The layer may be null; LimitedCtxView clears it in config.
   */
  void setLayer(L aLayer);
}

/*
 * Base event whose source is a raw-typed Layer, set by the constructor.
 */
package law.data.event;

import law.data.Layer;

public class LayerEvent implements Event {

  protected Layer mSrc;

  public LayerEvent(Layer aSrc) {
    mSrc = aSrc;
  }

  public Layer getSrc() {
    return mSrc;
  }
}

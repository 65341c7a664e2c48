/*
 * An m-layer event that names one LT; getAffectedLTs returns the parent of that LT.
 */
package law.data.event;

import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MLayer;

public class SsChangeEvent extends MLayerEvent {

  private LT mAffectedElement;
  
  public SsChangeEvent(MLayer aSrc, LT aAffectedElement) {
    super(aSrc);
    mAffectedElement = aAffectedElement;
  }

  public LT getAffectedElement() {
    return mAffectedElement;
  }
  
  public LTs getAffectedLTs() {
    // This throws NullPointerException if the event was built with a null LT.
    return mAffectedElement.getParent();
  }
}

/*
 * An m-layer event that carries the affected Ss and a flag for whether it is ambiguous; toString
 * reports the source, the flag and the Ss.
 */
package law.data.event;

import law.data.m.MLayer;
import law.data.m.Ss;

public class AmbiEvent extends MLayerEvent {

  private Ss mAffectedSs;
  
  private boolean mAmbiguous;
  
  public AmbiEvent(MLayer aSrcLayer, Ss aAffectedSs, boolean aAmbiguous) {
    super(aSrcLayer);
    mAffectedSs = aAffectedSs;
    mAmbiguous = aAmbiguous;
  }
  
  /**
   * With this constructor the affected Ss stays null and the flag stays false, which are Java's
   * defaults.
   */
  public AmbiEvent(MLayer aSrcLayer) {
    super(aSrcLayer);
  }
  
  public Ss getAffectedSs() {
    return mAffectedSs;
  }
  
  public boolean getAmbiguous() {
    return mAmbiguous;
  }
  
  @Override
  public String toString() {
    return String.format("src layer %s, ambi: %s, affected ss %s", mSrc, mAmbiguous, mAffectedSs);
  }
}

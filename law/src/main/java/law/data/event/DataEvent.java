/*
 * Abstract base for events whose source is a Data object, which subclasses can read directly.
 */
package law.data.event;

import law.data.Data;

public abstract class DataEvent implements Event {

  protected Data mSrc;
  
  public DataEvent(Data aSrc) {
    mSrc = aSrc;
  }
  
  public Data getSrc() {
    return mSrc;
  }
}

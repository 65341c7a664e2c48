package law.data.event;

import law.data.m.LT;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.Ss;

public class SelectEvent extends MLayerEvent {

  public static enum Type {
    element, ss, layer;
    
    public boolean isElement() {
      return this == element;
    }
    
    public boolean isSs() {
      return this == ss;
    }
    
    public boolean isLayer() {
      return this == layer;
    }
  }
  
  /**
   * The type of the affected entity.
   */
  private Type mAffectedType;
  
  /**
   * The actual affected object. Can be one of:
   * <ul>
   * <li>An {@link LT} object.
   * <li>An {@link Ss} object.
   * <li>Null.
   * </ul>
   */
  private Object mAffected;
  
  /**
   * The index of the element or ss that was toggled.
   * 
   * For {@link #mAffectedType type} layer, it is -1.
   */
  private int mIdx;
  
  /**
   * Constructs an event for an element that was toggled.
   * 
   * @param aSrc
   * @param aAffectedElement
   * @param aIdx -1 for shift-selection.
   */
  public SelectEvent(MLayer aSrc, LT aAffectedElement, int aIdx) {
    super(aSrc);
    mAffectedType = Type.element;
    mAffected = aAffectedElement;
    mIdx = aIdx;
  }
  
  /**
   * Constructs an event for an element that was toggled.
   * 
   * @param aSrc
   * @param aAffectedElement
   */
  public SelectEvent(MLayer aSrc, LT aAffectedElement) {
    super(aSrc);
    mAffectedType = Type.element;
    mAffected = aAffectedElement;
    // The index comes from the parent's collection, so the element must already have a parent
    // here.
    mIdx = aAffectedElement.getParent().col().indexOf(aAffectedElement);
  }
  
  /**
   * Constructs an event for an ss that was toggled.
   * 
   * @param aSrc
   * @param aSs
   */
  public SelectEvent(MLayer aSrc, Ss aSs) {
    super(aSrc);
    mAffectedType = Type.ss;
    mAffected = aSs;
    // An ss selection carries no index, and -1 matches the layer convention.
    mIdx = -1;
  }
  
  /**
   * Constructs an event for a layer that was changed.
   * 
   * @param aSrc
   */
  public SelectEvent(MLayer aSrc) {
    super(aSrc);
    // mAffected stays null, so getForm and both typed getters return null for this type.
    mAffectedType = Type.layer;
    mIdx = -1;
  }
  
  public Type getAffectedType() {
    return mAffectedType;
  }

  public Ss getAffectedSs() {
    // Throws ClassCastException if the affected type is element, and returns null for type layer.
    return (Ss) mAffected;
  }
  
  public LT getAffectedElement() {
    // Throws ClassCastException if the affected type is ss, and returns null for type layer.
    return (LT) mAffected;
  }
  
  public int getIdx() {
    return mIdx;
  }

  public MForm getForm() {
    switch (mAffectedType) {
      case element:
        return getAffectedElement().getParent().getForm();
      case ss:
        return getAffectedSs().getForm();
      // Type layer has no affected element or ss, hence no form.
      default:
        return null;
    }
  }
  
  @Override
  public String toString() {
    return "Type: " + mAffectedType + ", affected: " + mAffected + ", idx: " + mIdx;
  }
}

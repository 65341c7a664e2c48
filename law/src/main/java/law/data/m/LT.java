/*
 * Holds one analysis, made of a lemma, a tag, a comment and a map of string properties, as a
 * selectable element inside a parent LTs. Hashing uses only the lemma and the tag. equals also
 * compares the selected flag. equalsOnItem ignores the flag and can also skip the lemma.
 */
package law.data.m;

import java.util.HashMap;
import java.util.Map;

/**
 * A morphological analyzer analysis.
 */
public class LT extends SelectableElement<LTs, LT> {

  /**
   * The lemma.
   */
  protected String mLemma;
  
  /**
   * The morphological tag.
   */
  protected String mTag;
  
  /**
   * An optional comment.
   */
  protected String mComment;
  
  protected Map<String, String> properties;
  
  public LT(String aId, boolean aSelected, String aSrc, String aLemma, String aTag, String aComment) {
    // Each analysis built this way gets its own empty, mutable property map.
    this(aId, aSelected, aSrc, aLemma, aTag, aComment, new HashMap<>());
  }
  
  public LT(String aId, boolean aSelected, String aSrc, String aLemma, String aTag, String aComment, Map<String, String> aProps) {
    super(aId, aSelected, aSrc);
    mLemma = aLemma;
    mTag = aTag;
    mComment = aComment;
    properties = aProps;
  }

  /**
   * Creates a copy of this analysis without its properties.
   */
  public LT duplicate() {
    // The properties are not copied; the copy gets a fresh empty map from the six-argument
    // constructor.
    return new LT(getId().getIdStr(), mSelected, mSrc, mLemma, mTag, mComment);
  }
  
  public String getLemma() {
    return mLemma;
  }

  public String getTag() {
    return mTag;
  }
  
  public String getComment() {
    return mComment;
  }
  
  public Map<String, String> getProperties() {
    return properties;
  }
  
  public void setLemma(String aLemma) {
    mLemma = aLemma;
  }

  public void setTag(String aTag) {
    mTag = aTag;
  }
  
  public void setComment(String aComment) {
    mComment = aComment;
  }

  public MLayer getLayer() {
    return mParent.getLayer();
  }

  @Override
  public String toString() {
    return mLemma + " : " + mTag;
  }
  
  @Override
  public int hashCode() {
    // Leaving out mSelected keeps this consistent with equals, which only adds conditions. A null
    // lemma or tag throws here.
    return mLemma.hashCode() + mTag.hashCode();
  }
  
  @Override
  public boolean equals(Object aE) {
    if (aE == this)
      return true;
    if (!(aE instanceof LT))
      return false;
    LT otherLt = (LT) aE;
    // For example, two LTs with the same lemma and tag are not equal if one is selected and the
    // other is not.
    return mSelected == otherLt.mSelected && equalsOnItem(otherLt);
  }

  @Override
  public boolean equalsOnItem(LT aE) {
    return mLemma.equals(aE.mLemma) && mTag.equals(aE.mTag);
  }
  
  public boolean equalsOnItem(LT aE, boolean aIgnoreLemmas) {
    // With aIgnoreLemmas true only the tags are compared, so lemma "a" with tag T matches lemma
    // "b" with tag T.
    return (aIgnoreLemmas || mLemma.equals(aE.mLemma)) && mTag.equals(aE.mTag);
  }
}

package law.data.m;

public enum FormChange {
  /**
   * MForm passes strings to valueOf, so renaming a constant changes which strings are accepted.
   */
  none, ctcd, spell, insert, num_normalization;
  
  /** Returns true if there is no form change. */
  public boolean none() {
    return this == none;
  }
  
  /** Returns true if this form change is ctcd. */
  public boolean ctcd() {
    return this == ctcd;
  }
  
  /** Returns true if this form change is spelling correction. */
  public boolean spell() {
    return this == spell;
  }
  
  /** Returns true if this form change is an insertion. */
  public boolean insert() {
    return this == insert;
  }
  
  /** Returns true if this form change is a number normalization. */
  public boolean numNormalization() {
    return this == num_normalization;
  }
}

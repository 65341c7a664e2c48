package law.views.LTDisamb;

/**
 * A tag container for internal processing of POS tags.
 * <p>This is a TAGSET-specific class representing tag.
 */
public class UserPosTag {
    private String mTag = ""; // empty when no POS tag has been set
    /**
     * Returned by getValAt for slots past the end of the tag.
     */
    public static final char cNotSet = Character.MIN_VALUE+1;
    public static final char cNA = Character.MIN_VALUE+2;
    public static final int cPosSlot = 0;
    public static final int cSubPosSlot = 1;
    public UserPosTag() { }
    public UserPosTag(String aTagStr) { mTag=aTagStr; }
    public void setTag(String aStr) { mTag=aStr; }
    public char getValAt(int aSlot) {
        // Slots past the end, including every slot of an empty tag, give cNotSet. For example, tag
        // "N" has subPos cNotSet.
        if(aSlot>=mTag.length()) return cNotSet;
        return mTag.charAt(aSlot);
    }
    public char getPos() { return getValAt(cPosSlot); }
    public char getSubPos() { return getValAt(cSubPosSlot); }
    @Override
    public String toString() { return mTag; }
}

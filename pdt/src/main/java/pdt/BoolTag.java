/*
 * Stores a set of slot flags as bits of one int, bit i standing for slot i, a SlotIdx ordinal, and
 * builds such sets from '+'/'-' tags or from slot code strings. Every operation returns a new
 * BoolTag, so an instance never changes after construction. The mask cAllTrueBits is static, set
 * by setTagLen and shared by all instances; it bounds not(), hasAllSet() and the all-slots value.
 */
package pdt;

import java.util.ArrayList;
import java.util.List;

public final class BoolTag {
	private static int cTagLen;
	private static int cBitsPerUnit;
	private static int cAllTrueBits;
	private final int mBits;

	private static final String cDummyTag;

	public static final BoolTag cAllTrue;
	public static final BoolTag cAllFalse;

	/**
	 * A tag length n gives cBitsPerUnit = 2^n and cAllTrueBits = 2^n - 1, so 3 gives 8 and 7.
	 * Instances built earlier, cAllTrue among them, keep the bits they already hold.
	 */
	public static void setTagLen(int aTagLen) {
		cTagLen = aTagLen;
		cBitsPerUnit = 1 << cTagLen;
		cAllTrueBits = cBitsPerUnit - 1;
	}

	static {
		// Must run before cAllTrue is built, because that constructor reads cAllTrueBits.
		setTagLen(Tag.cTagLen);

		cDummyTag = Tag.cAllHyphens;

		cAllTrue = new BoolTag(cAllTrueBits);
		cAllFalse = new BoolTag(0);
	}

	private BoolTag() {
		mBits = 0;
	}

	private BoolTag(int aBits) {
		mBits = aBits;
	}

	/**
	 * Any character other than '-' sets the bit at its position, so "+-+" yields bits 0 and 2,
	 * value 5.
	 */
	public static BoolTag fromTag(String aPlusString) {
		int tmp = 0;
		for (int i = 0; i < aPlusString.length(); i++) {
			if (aPlusString.charAt(i) != '-')
				tmp |= bit(i);
		}
		return new BoolTag(tmp);
	}

	public static BoolTag fromSlotStringX(SlotString aSlotString) {
		return new BoolTag(fromSlotStringI(aSlotString));
	}

	public static BoolTag fromSlotString(SlotString aSlotString) {
		return new BoolTag(fromSlotStringI(aSlotString));
	}

	public static BoolTag fromSlotString(String aSlotString) {
		return fromSlotString(SlotString.fromString(aSlotString));
	}

	/**
	 * The shared cAll and cNone instances map straight to the full mask and to zero. Otherwise
	 * each code character sets the bit of its SlotIdx ordinal, so "pc" gives bits 0 and 4. An
	 * unknown code makes slotIdx return null, and bit() then throws NullPointerException on
	 * ordinal().
	 */
	private static int fromSlotStringI(SlotString aSlotString) {
	if (aSlotString.isAll())      return cAllTrueBits;
	else if (aSlotString.isNone()) return 0;
	else {
		int tmp = 0;
		for (int i = 0; i < aSlotString.length(); i++)
			tmp |= bit(aSlotString.slotIdx(i));
		return tmp;
		}
	}

	public static BoolTag[] fromSlotStrings(SlotString[] aSlotStrings) {
		BoolTag[] tmp = new BoolTag[aSlotStrings.length];
		for (int i = 0; i < aSlotStrings.length; i++)
			tmp[i] = fromSlotString(aSlotStrings[i]);
		return tmp;
	}

	public static List<BoolTag> fromSlotStrings(List<SlotString> aSlotStrings) {
		List<BoolTag> tmp = new ArrayList<>();
		for (SlotString ss : aSlotStrings) tmp.add(fromSlotString(ss));
		return tmp;
	}

	public static BoolTag[] fromSlotStrings(String[] aCodeStringArray) {
		BoolTag[] tmp = new BoolTag[aCodeStringArray.length];
		for (int i = 0; i < aCodeStringArray.length; i++)
			tmp[i] = BoolTag.fromSlotString(SlotString.fromString(aCodeStringArray[i]));
		return tmp;
	}

	public String toCodeStringHF() {
		if      (hasAllSet())     return "all";
		else if (hasAllCleared()) return "none";
		else                      return toCodeString();
	}

	/**
	 * Walks SlotIdx in declaration order, so the codes come out in that order whatever order built
	 * the tag.
	 */
	public String toCodeString() {
		StringBuilder sb = new StringBuilder(Tag.cTagLen);
		for (SlotIdx i : SlotIdx.values())
			if (get(i)) sb.append(i.code());
		return sb.toString();
	}

	public boolean get(int aSlot) {
		return (mBits & bit(aSlot)) != 0;
	}

	public boolean get(SlotIdx aSlot) {
		return (mBits & bit(aSlot)) != 0;
	}

	public BoolTag set(int aSlot, boolean aValue) {
		return aValue ? set(aSlot) : clear(aSlot);
	}

	public BoolTag set(int aSlot) {
		return new BoolTag(mBits | bit(aSlot));
	}

	public BoolTag clear(int aSlot) {
		return new BoolTag(mBits & ~bit(aSlot));
	}

	public BoolTag clear(SlotIdx aSlot) {
		return new BoolTag(mBits & ~bit(aSlot));
	}

	/**
	 * Masking with cAllTrueBits keeps the complement inside the tag length instead of setting
	 * every high bit of the int.
	 */
	public BoolTag not() {
		return new BoolTag(~mBits & cAllTrueBits);
	}

	public BoolTag and(BoolTag aTag) {
		return new BoolTag(mBits & aTag.mBits);
	}

	/**
	 * Keeps only the bits of this tag that aTag does not have.
	 */
	public BoolTag nand(BoolTag aTag) {
		return new BoolTag(mBits & ~aTag.mBits);
	}

	public BoolTag or(BoolTag aTag) {
		return new BoolTag(mBits | aTag.mBits);
	}

	public BoolTag xor(BoolTag aTag) {
		return new BoolTag(mBits ^ aTag.mBits);
	}

	/**
	 * Moves slots aBeginIndex to aEndIndex-1 down so they start at 0. For bits 2 and 4, subMap(2,
	 * 5) gives bits 0 and 2. An empty or reversed range gives the empty tag.
	 */
	public BoolTag subMap(int aBeginIndex, int aEndIndex) {
		int size = aEndIndex - aBeginIndex;
		BoolTag tmp = new BoolTag(0);
		for (int i = 0; i < size; i++)
			tmp = tmp.set(i, get(i + aBeginIndex));
		return tmp;
	}

	/**
	 * Both halves hold exactly when every set bit of this tag is also set in aTag.
	 */
	public boolean isSubsetOf(BoolTag aTag) {
		return (mBits & aTag.mBits) == mBits &&
			(mBits | aTag.mBits) == aTag.mBits;
	}

	public boolean hasAllSet() {
		return mBits==cAllTrueBits;
	}

	public boolean hasAllCleared() {
		return mBits==0;
	}

	public boolean hasSomeSet() {
		return mBits!=0;
	}

	public boolean hasAllCleared(int aStart, int aEnd) {
		for (int i = aStart; i < aEnd; i++)
			if (get(i)) return false;
		return true;
	}

	public int nrOfSet() {
		int sum=0;
		for (int i = 0; i < cTagLen; i++)
			if (get(i)) sum++;
		return sum;
	}

	@Override
	public int hashCode() {
		return mBits; //Unique
	}

	@Override
	public boolean equals(Object aObj) {
		if (aObj == null || !(aObj instanceof BoolTag)) return false;
		return mBits == ((BoolTag)aObj).mBits;
	}

	@Override
	public String toString() {
		// Starts from a copy of cDummyTag so the buffer already has its length; setCharAt throws
		// if that string is shorter than cTagLen.
		StringBuilder buf = new StringBuilder(cDummyTag);
		for (int i = 0; i < cTagLen; i++)
			buf.setCharAt(i, get(i) ? '+' : '-');
		return buf.toString();
	}

	private static int bit(int aSlot) {
		return 1 << (aSlot & cAllTrueBits);
	}

	private static int bit(SlotIdx aSlot) {
		return 1 << (aSlot.ordinal() & cAllTrueBits);
	}
}

/*
 * Wraps a string of slot codes, with the shared instances cAll and cNone standing for every slot
 * and for no slot. fromString maps both the readable "all" and "none" and their raw forms to these
 * instances. Because the constructor is private, that lets isAll and isNone test by identity.
 * BoolTag turns these strings into bit sets.
 */
package pdt;

import java.util.ArrayList;
import java.util.List;

public class SlotString {
	private String mString;
	private static final String cAllHStr  = "all";
	private static final String cNoneHStr = "none";
	private static final String cAllStr;
	private static final String cNoneStr  = "";

	public static final SlotString cAll;
	public static final SlotString cNone = new SlotString(cNoneStr);

	static {
		// Joins every code in declaration order, giving "psgncfmetdav12i". Only that exact order
		// maps to cAll; any other order makes a new instance.
		StringBuilder sb = new StringBuilder(Tag.cTagLen);
		for (SlotIdx i : SlotIdx.values())
			sb.append(i.code());
		cAllStr = sb.toString();
		cAll = new SlotString(cAllStr);
	}

	private SlotString(String aString) {
		mString = aString;
	}

	public static SlotString fromString(String aString) {
		if (aString.equals(cAllHStr) || aString.equals(cAllStr))
			return cAll;
		else if (aString.equals(cNoneHStr) || aString.equals(cNoneStr))
			return cNone;
		else
			return new SlotString(aString);
	}

	public int length() {
		return mString.length();
	}

	/**
	 * Returns null when the character is not a slot code.
	 */
	public SlotIdx slotIdx(int aIdx) {
		return SlotIdx.fromCode(mString.charAt(aIdx));
	}

	public List<SlotIdx> toSlotIdxs() {
		List<SlotIdx> slotIdxs = new ArrayList<>(mString.length());
		for (int i = 0; i < mString.length(); i++)
			slotIdxs.add(SlotIdx.fromCode(mString.charAt(i)));
		return slotIdxs;
	}

	public boolean isAll() {
		return this == cAll;
	}

	public boolean isNone() {
		return this == cNone;
	}

	@Override
	public String toString() {
		// Gives the readable "all" or "none" for the shared instances, while toIString gives the
		// raw string, which is "" for cNone.
		if      (this == cAll)  return cAllHStr;
		else if (this == cNone) return cNoneHStr;
		else                    return mString;
	}

	public String toIString() {
		return mString; //Internal
	}

}

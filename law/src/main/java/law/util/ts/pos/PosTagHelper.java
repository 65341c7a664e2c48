/*
 * Help texts for positional tags, in which each character position (slot) is looked up on its own.
 * load fills the per-slot lists and per-slot maps from a file of sections headed by ## lines. The
 * first section describes the slots, and then one section per slot, in slot order, maps each value
 * character to up to three texts: full help, short help and a second short help. help and fullHelp
 * build a text for a whole tag from each slot's entry, and the int/char overloads return one slot
 * value's text, with "?" when it is unknown. load must run before any lookup, because the lists
 * are created there.
 */
package law.util.ts.pos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import law.util.ts.TagHelper;

import util.Pair;
import util.err.Err;
import util.io.LineReader;

/** Data storage for a structured tag set info.

 Information included for each slot and value is:
 full help, short help and other help. */
public class PosTagHelper extends TagHelper {

	/**
	 * Number of slots; help and fullHelp reject tags of any other length.
	 */
	final int tagLength;
	private List<String> mSlotShortHelp;
	private List<String> mSlotFullHelp;
	private List<String> mSlotShortHelp2;

	/** For each value: a short help, full help, other help. */
	private List<Map<Character, String>> mValueShortHelp; // e.g: mValueShortHelp.get(
	// mPosSlot).get( '3') -> "third person";
	
	private List<Map<Character, String>> mValueShortHelp2;

	/**
	 * Indexed by slot, then by value character.
	 */
	private List<Map<Character, String>> mValueFullHelp;

	public PosTagHelper(int aTagLen) {
		tagLength = aTagLen;
	}

	/**
	 * One line for the tag, then "value  help" for each slot; for example "NN-" gives "NN-", "N
	 * noun", "N  common" when '-' has no entry in the third slot, while other unknown values print
	 * "?".
	 */
	public String fullHelp(Object aItem) {
		String item = getTag(aItem);

		if (item.length() != tagLength)
			return "Not a positional tag";

		StringBuilder sb = new StringBuilder(150);
		sb.append(item).append('\n');
		for (int i = 0; i < item.length(); i++) {
			char val = item.charAt(i);
			String help = mValueFullHelp.get(i).get(val);
			if (val == '-' && help == null)
				continue; // % - is not required
			if (help == null)
				help = "?";

			sb.append(val).append("  ").append(help).append('\n');

		}

		return sb.toString();
	}

	/**
	 * Joins the second short helps of all slots, each followed by " - ", skipping values with no
	 * text or empty text, so "NN-" can give "noun - common - ".
	 */
	public String help(Object aItem) {
		String item = getTag(aItem);

		if (item.length() != tagLength)
			return "Not a positional tag";

		StringBuilder sb = new StringBuilder(150);
		for (int i = 0; i < item.length(); i++) {
			char val = item.charAt(i);
			String help = mValueShortHelp2.get(i).get(val);
			if (help != null && !help.equals("")) {
				sb.append(help).append(" - ");
			}

		}

		return sb.toString();
	}

	
	public String fullHelp(int aSlotIdx, char aSlotValue) {
		String help = mValueFullHelp.get(aSlotIdx).get(aSlotValue);
		return help == null ? "?" : help;
	}

	public String help(int aSlotIdx, char aValue) {
		String help = mValueShortHelp.get(aSlotIdx).get(aValue);
		return help == null ? "?" : help;
	}
	
	public String help2(int aSlotIdx, char aValue) {
		String help = mValueShortHelp2.get(aSlotIdx).get(aValue);
		return help == null ? "?" : help;
	}

	/**
	 * Loads a sequence of positional tagset information: each characteristic of
	 * an LT has a description and possible values have descriptions, too.
	 */
	public void load(LineReader aR) throws IOException {

		// Pre-filled with empty strings and empty maps for each slot, so set(slot, ...) and
		// get(slotIdx) work for every index below tagLength.
		mSlotShortHelp = new ArrayList<String>(tagLength);
		mSlotFullHelp = new ArrayList<String>(tagLength);
		mSlotShortHelp2 = new ArrayList<String>(tagLength);

		mValueFullHelp = new ArrayList<Map<Character, String>>(tagLength);
		mValueShortHelp = new ArrayList<Map<Character, String>>(tagLength);
		mValueShortHelp2 = new ArrayList<Map<Character, String>>(tagLength);

		for (int i = 0; i < tagLength; i++) {
			mSlotShortHelp.add("");
			mSlotFullHelp.add("");
			mSlotShortHelp2.add("");

			mValueShortHelp.add(new HashMap<Character, String>());
			mValueFullHelp.add(new HashMap<Character, String>());
			mValueShortHelp2.add(new HashMap<Character, String>());
		}

		// section select
		String line = aR.readNonEmptyLine();
		// The first non-empty line must be the ## heading of the slot section; the InfoReader then
		// stops at the next ## line.
		Err.fAssert(line.startsWith("##"), aR, "Missing A Section");
		InfoReader ir = new InfoReader( aR, 3);
		// The k-th attribute describes slot k and its name is not used; the section may have at
		// most tagLength entries, since set needs an existing index.
		for (int slot = 0;; slot++) {
			Pair<String, List<String>> avs = ir.readAttribute();
			if( avs == null )
				break;

			List<String> vals = avs.mSecond;
			Err.fAssert(vals.size() > 0, aR, "No help values");
			mSlotFullHelp.set(slot, vals.get(0));
			mSlotShortHelp.set(slot, vals.get(vals.size() > 1 ? 1 : 0));
			// Values come in the order full help, short help, second short help, and missing ones
			// repeat the last one given: with [f, s], both short helps get s.
			mSlotShortHelp2.set(slot, vals.get(vals.size() > 2 ? 2 : vals.size() - 1));
		}

		// to the next section, one section per slot
		int slotIdx = 0;
	
		// Each pass reads one slot's value section. The ## line that ended the previous section is
		// already consumed, so a new reader starts with this section's values.
		for (;;) {
			ir = new InfoReader( aR, 3);
			for (;;) {
				Pair<String, List<String>> avs = ir.readAttribute();
				if( avs == null)
					break;
							
				Err.fAssert(avs.mFirst.length() == 1, aR,
						"Value must be a single character");
				Character slotVal = avs.mFirst.charAt(0);
				List<String> helpTexts = avs.mSecond;

				mValueFullHelp.get(slotIdx).put(slotVal, helpTexts.get(0));
				mValueShortHelp.get(slotIdx).put(slotVal,
						helpTexts.get(helpTexts.size() > 1 ? 1 : 0));
				mValueShortHelp2.get(slotIdx).put(slotVal,
						helpTexts.get(helpTexts.size() > 2 ? 2
								: helpTexts.size() - 1));
			}

			// getCurLine is null only when the input ran out; a ## line means another slot section
			// follows.
			if( ir.getCurLine() == null)
				break; // at the end of the file

			// One section per slot, so the file may hold at most tagLength value sections.
			slotIdx++;
			
		}
		
	}

}

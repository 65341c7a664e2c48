/*
 * Positional tagset: tags are fixed-length strings whose positions (slots) are defined in the
 * file. load checks that the header's type is "positional". It then reads a ## section of slot
 * lines, each made of an index, a one-character abbreviation and a name, and after the next ##
 * line it reads one tag per line. The number of slot lines sets the tag length. Tags of any other
 * length are skipped with a warning, and each tag that is kept records which SubPOS characters
 * occur with its POS character.
 */
package law.util.ts.pos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import law.util.ts.TagSpec;

import pdt.BoolTag;

import util.col.MultiMap;
import util.err.Err;
import util.io.LineReader;
import util.sgml.SgmlTag;
import util.str.Strings;

public class PosTagSpec extends TagSpec {

	public static final int cPosIdx = 0; // Position of the POS slot
	public static final int cSubPosIdx = 1; // Position of the SubPOS slot

	private BoolTag cAllTrue = BoolTag.cAllTrue;
	/**
	 * Stays -1 until load has counted the slots.
	 */
	private int mTagLen = -1;

	private final List<String> slotNames = new ArrayList<String>();
	/** Slot abbreviations, in slot order. */
	private final List<Character> slotAbbrs = new ArrayList<Character>();
	/**
	 * Maps a POS character to the SubPOS characters seen with it in the loaded tags.
	 */
	private final MultiMap<Character, Character> pos2subpos = new MultiMap<Character, Character>();

	/** in each position a list of allowed values. */
	private final List<List<Character>> values = new ArrayList<List<Character>>();

	private final List<String> tags = new ArrayList<String>();

	
	@Override
	public Collection<String> getTags() {
		return tags;
	}
	
	@Override
	public PosTagHelper getTagHelper() {
		return (PosTagHelper) super.getTagHelper();
	}

	public int getTagLen() {
		return mTagLen;
	}


	public List<Character> getValues(int aSlotIdx) {
		throw new UnsupportedOperationException();
	}

	public Set<Character> getSubPosVals(char aPos) {
		return pos2subpos.get(aPos);
	}

	
	/**
	 * Boxes each character in order, so "ab" gives [a, b].
	 */
	public static List<Character> toList(String aChars) {
		List<Character> chars = new ArrayList<Character>(aChars.length());
		for (char c : aChars.toCharArray()) {
			chars.add( c );
		}
		return chars;
	}

	public void load(LineReader aR) throws IOException{

		SgmlTag header = readHeader( aR );
		Err.fAssert( "positional".equals(header.getAttribute("type")), aR, "Positional tagse required." );
		
		// section-select
		String line = aR.readNonEmptyLine();
		Err.fAssert(line.startsWith("##"), aR, "Slot Definition section missing.");

		for (;;) { // reads slot definitions
			line = aR.readNonEmptyLine();

			if (line == null || line.startsWith("##"))
				break;

			char slotAbbr = '?';
			String slotName = "?";
			// At most three parts, so the name may contain spaces: "3 g gender of noun" gives
			// abbreviation 'g' and name "gender of noun".
			String[] idx_abbr_name = Strings.cWhitespacePattern.split(line,
					3);

			// A malformed slot line is still counted, with '?' as its abbreviation and name, so
			// slot indices stay aligned with tag positions.
			if ( assertW( idx_abbr_name.length == 3 && idx_abbr_name[1].length() == 1 , aR, "Slot abbr and name incorrectly specified.") ) {
				slotAbbr = idx_abbr_name[1].charAt(0);
				slotName = idx_abbr_name[2];
			} else {
				System.out.println( "Error" );
				System.out.println("idx_abbr_name.length == 3: " + (idx_abbr_name.length == 3));
				System.out.println("idx_abbr_name[1].length() == 1 "+ (idx_abbr_name.length > 1 && idx_abbr_name[1].length() == 1 ));
				System.out.println(Arrays.toString(idx_abbr_name));
			}

			slotAbbrs.add(slotAbbr);
			slotNames.add(slotName);
			
		}

		// The tag length equals the number of slot lines, malformed ones included.
		mTagLen = slotNames.size();
		for (;;) {
			line = aR.readNonEmptyLine();

			if (line == null)
				break;

			String tag = line.trim();

			if( ! assertW( tag.length() == mTagLen, aR, "Tag does not have the required length." ))
				continue;

			tags.add(tag);
			// Positions 0 and 1 are POS and SubPOS, so every tag needs at least two slots.
			pos2subpos.add(tag.charAt(cPosIdx), tag.charAt(cSubPosIdx));
		}

	

	}

}

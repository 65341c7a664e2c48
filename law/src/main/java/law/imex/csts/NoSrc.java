/*
 * Matches lemma and tag elements that carry no src attribute, both on parsed tags and as regexes.
 */
package law.imex.csts;

import pdt.PdtSTag;

/**
 * m or t with no src=""
 */
class NoSrc extends LTTags {
	NoSrc(final String aLCore) {
		super(aLCore);
	}

	@Override public boolean isLTag(PdtSTag aTag) {
		return isLtTag(aTag, mLCore);
	}

	@Override public boolean isTTag(PdtSTag aTag) {
		return isLtTag(aTag, mTCore);
	}

	@Override protected String tagRegex(final String aTagCore, boolean aSelected) {
		// For core "f" with aSelected, the regex is `\<f(?! [^\>]*src=".*")(?! [^\>]*das="-")(
		// [^\>]+?)?\>`; the negative lookaheads reject any src and, when selected, das="-".
		String selStr = aSelected ? "(?!" + attrRegex("das", "-") + ")" : "";
		String srcStr = "(?!" + attrRegex("src", ".*") + ")";
		return "\\<" + aTagCore + srcStr + selStr + "( [^\\>]+?)?\\>";
	}

	private final boolean isLtTag(PdtSTag aTag, String aCore) {
		// A parsed tag matches only if its core is equal and its src is the empty string.
		return aCore.equals(aTag.getCore()) && aTag.getSrc().equals("");
	}

	public String toString() {
		return mLCore + " no src";
	}

}

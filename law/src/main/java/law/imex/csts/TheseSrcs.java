/*
 * Matches lemma and tag elements whose src is one of a given set, both on parsed tags and as
 * regexes.
 */
package law.imex.csts;

import java.util.Set;

import pdt.PdtSTag;

import util.col.Cols;

/**
 * m or t with any of the src=""
 */
class TheseSrcs extends LTTags {
	private final Set<String> mSrcs;

	TheseSrcs(final String aLCore, Set<String> aSrcs) {
		super(aLCore);
		mSrcs = aSrcs;
	}

	@Override public boolean isLTag(PdtSTag aTag) {
		return isLtTag(aTag, mLCore, mSrcs);
	}

	@Override public boolean isTTag(PdtSTag aTag) {
		return isLtTag(aTag, mTCore, mSrcs);
	}

	@Override protected String tagRegex(final String aTagCore, boolean aSelected) {
		String selStr = aSelected ? "(?!" + attrRegex("das", "-") + ")" : "";
		// Sources are joined into an alternation, so {a, b} becomes (a|b) in the set's iteration
		// order.
		String srcVals = Cols.toString(mSrcs, "(", ")", "|", "ERROR");
		// A positive lookahead, so the tag must carry one of the listed src values.
		String srcStr = "(?=" + attrRegex("src", srcVals) + ")";
		return "\\<" + aTagCore + srcStr + selStr + "( [^\\>]+?)?\\>";
	}

	private final boolean isLtTag(PdtSTag aTag, String aCore, Set<String> aSrcs) {
		return aCore.equals(aTag.getCore()) && mSrcs.contains(aTag.getSrc());
	}

	public String toString() {
		return mLCore + " src=" + Cols.toString(mSrcs, "", "", "/", "");
	}
}

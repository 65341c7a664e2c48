package law.imex.csts;

import pdt.PdtSTag;

/**
 * m or t with any src="" or none
 */
class AnySrc extends LTTags {
	AnySrc(final String aLCore) {
		super(aLCore);
	}

	@Override public boolean isLTag(PdtSTag aTag) {
		return mLCore.equals(aTag.getCore());
	}

	@Override public boolean isTTag(PdtSTag aTag) {
		return mTCore.equals(aTag.getCore());
	}

	@Override protected String tagRegex(final String aTagCore, boolean aSelected) {
		String selStr = aSelected ? "(?!" + attrRegex("das", "-") + ")" : "";
		return "\\<" + aTagCore + selStr + "( [^\\>]+?)?\\>";
	}

	public String toString() {
		return mLCore + " any src";
	}
}

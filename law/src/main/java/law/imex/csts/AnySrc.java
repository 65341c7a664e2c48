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

	public String toString() {
		return mLCore + " any src";
	}
}

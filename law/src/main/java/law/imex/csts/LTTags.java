/*
 * Pairs a lemma tag core with its tag core, which PdtSTag.toTCore derives, and classifies the
 * layer as MMl, MDl, l or other. The static factories choose a subclass by how the src attribute
 * is restricted: absent, any, or one of a set. Each subclass matches parsed tags through
 * isLTag/isTTag and builds regexes through tagRegex and attrRegex.
 */
package law.imex.csts;

import java.util.HashSet;
import java.util.Set;

import pdt.PdtSTag;

public abstract class LTTags {
	protected final String mLCore;
	protected final String mTCore;

	protected final Type mType;

	public enum Type {
		mml, mdl, l, other;

		public boolean mml() {
			return this == mml;
		}

		public boolean mdl() {
			return this == mdl;
		}

		public boolean l() {
			return this == l;
		}

		public boolean other() {
			return this == other;
		}
	}

	protected LTTags(final String aLCore) {
		mLCore = aLCore;
		mTCore = PdtSTag.toTCore(aLCore);
		// MMl's and L are the root layers - they do not need src
		// MDl needs a src and can be as more levels deep
		// e.g., mDl -> mDl -> mDl
		// Other layers are not processed
		if (mLCore.equals("MMl"))
			mType = Type.mml;
		else if (mLCore.equals("MDl"))
			mType = Type.mdl;
		else if (mLCore.equals("l"))
			mType = Type.l;
		else
			mType = Type.other;
	}

	public static LTTags noSrc(String aLCore) {
		return new NoSrc(aLCore);
	}

	public static LTTags anySrc(String aLCore) {
		return new AnySrc(aLCore);
	}

	public static LTTags theseSrc(String aLCore, Set<String> aSrcs) {
		return new TheseSrcs(aLCore, aSrcs);
	}

	/**
	 * Convenience form that wraps a single source in a new set.
	 */
	public static LTTags theseSrc(String aLCore, String aSrc) {
		Set<String> srcs = new HashSet<String>();
		srcs.add(aSrc);
		return new TheseSrcs(aLCore, srcs);
	}

	public abstract boolean isLTag(PdtSTag aTag);

	public abstract boolean isTTag(PdtSTag aTag);

	public String getLTagRegex(boolean aSelected) {
		return tagRegex(mLCore, aSelected);
	}

	public String getTTagRegex(boolean aSelected) {
		return tagRegex(mTCore, aSelected);
	}

	public Type getType() {
		return mType;
	}

	/**
	 * The base returns null, so getLTagRegex and getTTagRegex give null unless a subclass
	 * overrides this.
	 */
	protected String tagRegex(final String aCore, boolean aSelected) {
		return null;
	}

	protected final String attrRegex(String aName, String aValue) {
		// Example: attrRegex("src", "x") gives ` [^\>]*src="x"`, a space, then any run of
		// characters other than '>', then the attribute. The value is inserted as regex, so
		// callers may pass patterns such as ".*".
		return String.format(" [^\\>]*%s=\"%s\"", aName, aValue);
	}
}

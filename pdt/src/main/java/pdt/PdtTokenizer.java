/*
 * Tokenizes SGML text, turning each tag token into a PdtSTag.
 */
package pdt;

import util.sgml.SgmlTokenizer;

public final class PdtTokenizer extends SgmlTokenizer {

	public PdtTokenizer(String aString) {
		super(aString);
	}

	@Override
	public PdtSTag tag() {
		return new PdtSTag(mToken);
	}

}

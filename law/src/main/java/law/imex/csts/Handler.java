package law.imex.csts;

import pdt.PdtSTag;

import util.io.XFile;

/**
 * Handles one type of template of the csts file
 */
public abstract class Handler {
	XFile mFile;
	PdtReader mR;
	Ctx mCtx;

	public Handler(XFile aFile, PdtReader aR, Ctx aCtx) {
		mFile = aFile;
		mR = aR;
		mCtx = aCtx;
	}

	/**
	 * text() in subclasses reads the tag stored here, so tag() must come before its text.
	 */
	public abstract void tag(PdtSTag aTag, PdtReader aR);

	public abstract void text(String aText, PdtReader aR);

	public abstract void endOfLine();
}

/*
 * Handles structural tags within a line. <p> adds a new Para to the document. <s> creates one
 * Sentence per MLayer and registers it by layer id for FHandler's chooseLayer. <w> sets the
 * current form change from substrings of the tag, and <D> clears the space after the current
 * WForm. Text following <w> creates a WForm unless an insertion is active; endOfLine does nothing.
 */
package law.imex.csts;

import law.data.Layer;
import law.data.m.FormChange;
import law.data.m.MLayer;
import law.data.m.Sentence;
import law.data.w.Para;
import law.data.w.WForm;

import pdt.PdtSTag;

import util.err.Log;
import util.io.XFile;

/**
 * XML and other less important tags - e.g. <p> <w>
 */
class XHandler extends Handler {

	PdtSTag mPrevTag;

	public XHandler(XFile aFile, PdtReader aR, Ctx aCtx) {
		super(aFile, aR, aCtx);
	}

	@Override
	public void endOfLine() {

	}

	@Override
	public void tag(PdtSTag aTag, PdtReader aR) {
		mPrevTag = aTag;
		String tagCore = aTag.getCore();
		if (tagCore.equals("p"))
			addPara(aTag);
		else if (tagCore.equals("w")) {
			String tagStr = aTag.toString();
			// Checks run in order, so "spell" wins over "num.orig" and "ins". A "del" tag changes
			// nothing and only avoids the warning.
			if (tagStr.indexOf("spell") != -1) {
				mCtx.mCurFormChange = FormChange.spell;
				System.out.println("Spell: " + mCtx.mCurWForm);
			} else if (tagStr.indexOf("num.orig") != -1)
				mCtx.mCurFormChange = FormChange.num_normalization;
			else if (tagStr.indexOf("ins") != -1) {
				mCtx.mCurFormChange = FormChange.insert;
				// An insertion requires an existing current WForm and marks a space after it.
				mCtx.mCurWForm.setSpaceAfter(true);
			} else {
				if (tagStr.indexOf("del") == -1) {
					Log.warning("%s\n Unsupported w tag (%s)", aR.logString(), mPrevTag);
				}
			}
		} else if (tagCore.equals("s"))
			addSentence(aTag);
		else if (tagCore.equals("D")) {
			// <D> requires a current WForm.
			mCtx.mCurWForm.setSpaceAfter(false);
		}
		else if (tagCore.equals("c"))
			; // TODO: do something useful
		else if (tagCore.equals("/c"))
			; // TODO: do something useful
		else
			Log.warning("%s\n Unsupported tag  %s", aR.logString(), aTag);
	}

	@Override
	public void text(String aText, PdtReader aR) {
		if (mPrevTag.getCore().equals("w")) {
			// Inserted text gets no WForm and is not added to the paragraph.
			if (mCtx.mCurFormChange != FormChange.insert) {
				mCtx.mCurWForm = new WForm(aText, mCtx.getNextWId(mPrevTag), false);
				mCtx.mCurPara.add(mCtx.mCurWForm);
			}
		} else
			Log.warning("%s\n Text for a %s tag is not supported (%s)", aR.logString(), mPrevTag, aText);
	}

	/** Add a new paragraph to the document */
	private void addPara(PdtSTag aTag) {
		mCtx.mCurPara = new Para();
		mCtx.mCurDoc.add(mCtx.mCurPara);
	}

	private void addSentence(PdtSTag aTag) {
		// All MLayers share one sentence core id, and each layer makes its own unique id from it.
		String sentenceCore = mCtx.getNextSCoreId(aTag);
		for (Layer l : mCtx.mLayers)
			if (l instanceof MLayer) {
				MLayer ml = (MLayer) l;
				Sentence s = new Sentence(ml.getUniqueId(sentenceCore));
				ml.add(s);
				// This replaces any earlier sentence for the layer, so later LTs go into the
				// newest one.
				mCtx.mCurSentences.put(l.getId(), s);
			}
	}
}

/*
 * Turns the tags and text of one line into a set of lemma/tag readings (LTs) attached to the
 * current Sentence of a morphological layer. tag() records each tag and, on a lemma tag, picks or
 * keeps a layer and starts a new LTs holding the line's MForm; text() routes the text by the kind
 * of the preceding tag: form text makes the WForm and MForm token, lemma text is remembered, and
 * tag text becomes an LT. Calls must come in that order, because chooseLayer reads mCurMFormToken
 * and addTag reads mCurLemma and mCurSs. Text under other tags is gathered and handed to mCtx at
 * endOfLine, which also clears the layer state.
 */
package law.imex.csts;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import law.data.Layer;
import law.data.m.FormChange;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.Sentence;
import law.data.w.WForm;

import pdt.PdtSTag;

import util.err.Err;
import util.err.Log;
import util.io.XFile;

/**
 * Most complicated Handler - builds LTs from single lines in the file
 */
class FHandler extends Handler {
	/**
	 * Last tag seen; text() decides by its kind, so text() must never come before a tag() call.
	 */
	PdtSTag mPrevTag;

	/**
	 * Current layer and its identity (core, plus src for MDl); chooseLayer compares against these
	 * to reuse the same LTs for repeated lemma tags.
	 */
	Layer mCurLayer;
	String mCurLayerCore;
	String mCurLayerSrc;
	String mCurMFormToken;

	/**
	 * LTs created by chooseLayer and filled by addTag.
	 */
	LTs mCurSs;
	String mCurIdPref;
	String mCurLemma;
	PdtSTag mCurLTag; // for debug info only

	/**
	 * Unrecognized tags and their text, created lazily and passed to mCtx once per line.
	 */
	StringBuilder mRest;

	public FHandler(XFile aFile, PdtReader aR, Ctx aCtx) {
		super(aFile, aR, aCtx);
	}

	@Override
	public void endOfLine() {
		if (mRest != null) {
			mCtx.addRest(mRest);
			mRest = null;
		}
		// With the core cleared, the first lemma tag of the next line always starts a new LTs.
		mCurLayerCore = mCurLayerSrc = null;
		mCurLayer = null;
		// A ctcd change outlives the line; any other form change is reset here.
		if (!mCtx.mCurFormChange.ctcd())
			mCtx.resetForm();
	}

	@Override
	public void tag(PdtSTag aTag, PdtReader aR) {
		mPrevTag = aTag;
		if (aTag.isLTag())
			chooseLayer(aTag);
	}

	@Override
	public void text(String aText, PdtReader aR) {
		if (mPrevTag.isFDTag())
			addForm(aText, mPrevTag);
		else if (mPrevTag.isLTag())
			addLemma(mPrevTag, aText);
		else if (mPrevTag.isTTag())
			addTag(mPrevTag, aText);
		else {
			// The tag string is appended before its text, so the rest keeps the line's order.
			appendRest(mPrevTag.toString());
			appendRest(aText);
		}
	}

	/** Construct and add a new MForm or WForm */
	private void addForm(String aText, PdtSTag aTag) {

		switch (mCtx.mCurFormChange) {
		case ctcd:
			// While ctcd is active, only a form tag containing "gen" keeps the change; any other
			// form tag resets it first.
			if (aTag.toString().indexOf("gen") == -1) {
				mCtx.resetForm();
			}
			break;
		default:
			break;
		}
		// A new WForm is made only when no change is active; the old one is kept in mPrevWForm.
		if (mCtx.mCurFormChange.none()) {
			mCtx.mPrevWForm = mCtx.mCurWForm;
			mCtx.mCurWForm = new WForm(aText, mCtx.getNextWId(aTag), true);
			mCtx.mCurPara.add(mCtx.mCurWForm);
			mCtx.mCurFormChange = FormChange.none;
		}

		// Spell and number-normalization forms make no WForm of their own and use the one from the
		// preceding <w> tag; their change lasts until endOfLine, so chooseLayer gives it to the MForm.

		mCurMFormToken = aText;
	}

	private void addFormX(String aText, PdtSTag aTag) {
		if (aTag.toString().indexOf("gen") != -1) {
			System.out.println("Gen: " + aText + " " + mCtx.mCurFormChange);
			if (mCtx.mCurFormChange.insert() && mCtx.mCurWForm != null) {
				System.out.println("ins " + mCtx.mCurWForm.getToken());
				mCtx.mCurWForm.setSpaceAfter(true);
			}
		} else if (aTag.toString().indexOf("phrase") != -1)
			Log.warning("%s is not supported", aTag);
		else if (mCtx.mCurFormChange.spell() || mCtx.mCurFormChange.numNormalization()) {
		} else {
			mCtx.mCurWForm = new WForm(aText, mCtx.getNextWId(aTag), true);
			mCtx.mCurPara.add(mCtx.mCurWForm);
			mCtx.mCurFormChange = FormChange.none;
		}
		mCurMFormToken = aText;
	}

	private void appendRest(String aString) {
		if (mRest == null)
			mRest = new StringBuilder(aString);
		else
			mRest.append(aString);
	}

	/**
	 * Example: lemma tags MMl then MMl return at the second; MDl src=a then MDl src=a also return;
	 * MDl src=b, or any different core, starts a new LTs.
	 */
	private void chooseLayer(PdtSTag aTag) {
		String tagCore = aTag.getCore();
		if (mCurLayerCore == null) { /* OK nothing to check */
		} else if (tagCore.equals("MDl")) {
			if (mCurLayerSrc != null && mCurLayerSrc.equals(aTag.getSrc()))
				return;
		} else if (mCurLayerCore.equals(tagCore))
			return;

		mCurLayerCore = tagCore;
		mCurLayerSrc = tagCore.equals("MDl") ? aTag.getSrc() : null;
		mCurLayer = mCtx.getLayer(aTag);

		// Sentences are registered per layer id when XHandler sees an <s> tag.
		Sentence s = mCtx.mCurSentences.get(mCurLayer.getId());
		Err.fAssert(s != null, "There is no <s> tag. All <f> tags must have an <s> as their parrent.");
		mCurSs = new LTs();
		// The chosen layer must be an MLayer, or the cast throws.
		mCurIdPref = mCtx.getNextSsIdPrefix((MLayer) mCurLayer);

		// An inserted form links to no w id; otherwise it needs a current WForm and links to its
		// id.
		List<String> wIds = mCtx.mCurFormChange.insert() ? Collections.emptyList()
		    : Arrays.asList(new String[] { mCtx.mCurWForm.getId().getIdStr() });
		mCurSs.setForm(new MForm(mCurMFormToken, mCtx.mCurFormChange, wIds));
		s.add(mCurSs);
	}

	private void addLemma(PdtSTag aTag, String aText) {
		mCurLTag = aTag;
		mCurLemma = aText;
	}

	private void addTag(PdtSTag aTag, String aText) {
		// "?" is passed as the fallback when the tag has no src.
		String src = aTag.getAttribute("src", "?");
		// Each tag text becomes one LT, using the last lemma read, the tag's selected flag and a
		// fresh id built from mCurIdPref and the current LTs.
		mCurSs.add(
		    new LT(mCtx.getNextMId(mCurIdPref, mCurSs), aTag.isSelected(), src, mCurLemma, aText, ""/* rest */));
	}

}

package law.navigator;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import law.data.Form;
import law.data.MergedForm;
import law.data.m.LT;
import law.data.m.MForm;
import law.data.m.MLayer;

import util.col.pred.StringFilter;
import util.err.Err;
import util.str.Strings;

/**
 * Text filter used for quick searching.
 */
public class QFilter extends StringFilter<MergedForm> {

	/**
	 * Item type
	 */
	public enum ItemType {
		form, lemma, tag
	}

	Pattern mPattern;
	ItemType mItemType;
	MLayer mLayer;
	boolean mIgnoreSelection; // if true, the selection state of elements is ignored
	boolean mCaseSensitive;

	/**
	 * Default constructor
	 */
	public QFilter() {
		super(null);
	}

	/**
	 * Create the Filter
	 * @param aItemRegex item regex
	 * @param aItemType form, lemma or tag
	 * @param aCaseSensitive case sensitive?
	 * @param aLayer can be null if type = form
	 * @param aSelectedOnly consider only selected elements?
	 * @throws PatternSyntaxException
	 */
	public QFilter(String aItemRegex, ItemType aItemType, boolean aCaseSensitive, MLayer aLayer, boolean aSelectedOnly) throws PatternSyntaxException {
		super(aItemRegex);
		mItemType = aItemType;
		mLayer = aLayer;
		mCaseSensitive = aCaseSensitive;
		// This is stored inverted: true means every interpretation is considered.
		mIgnoreSelection = !aSelectedOnly;
		setString(aItemRegex); // regex creation
	}


	/**
	 * Patterns are applied with matches(), so a trailing "$" is dropped to match exactly, and
	 * anything else gets ".*" to match as a prefix. "ab" matches "abc", while "ab$" matches only
	 * "ab". Both null and "" become ".*".
	 */
	@Override
	public void setString(String aItemRegex) {
		// pozbyć się znaku $ czy tam dopisać
		if (aItemRegex == null)
			aItemRegex = ".*";
		else if (aItemRegex.length() > 0 && Strings.lastChar(aItemRegex) == '$') {
			aItemRegex = Strings.removeTail(aItemRegex, 1);
		} else
			aItemRegex += ".*";
		super.setString(aItemRegex);
	}

	public ItemType getItemType() {
		return mItemType;
	}

	public void setItemType(ItemType aItemType) {
		// Lemma and tag searches read MForms, so they need a layer.
		Err.iAssert(aItemType == ItemType.form || mLayer != null, "Layer cannot be null");
		mItemType = aItemType;
		updated();
	}

	public boolean getCaseSensitive() {
		return mCaseSensitive;
	}

	public void setCaseSensitive(boolean aCaseSensitive) {
		mCaseSensitive = aCaseSensitive;
		updated();
	}

	public MLayer getLayer() {
		return mLayer;
	}

	public void setLayer(MLayer aLayer) {
		mLayer = aLayer;
		updated();
	}

	public boolean getSelectedOnly() {
		return !mIgnoreSelection;
	}

	public void setSelectedOnly(boolean aSelectedOnly) {
		mIgnoreSelection = !aSelectedOnly;
		updated();
	}

	@Override
	public void updated() {
		int flags = 0;
		// Tag matching is always case-sensitive, whatever mCaseSensitive says.
		if (!mCaseSensitive && mItemType != ItemType.tag) flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;

		Pattern pattern;
		try {
			pattern = Pattern.compile(mString, flags);
		} catch (PatternSyntaxException e) {
			// With no earlier pattern to fall back on (a new filter), the error goes to the caller.
			if (mPattern == null) throw e;
			mString = mPattern.toString();
			return;
		}
		mPattern = pattern;
		super.updated();
	}

	@Override
	public boolean isOk(MergedForm aForm) {
		// ".*" accepts every form, including ones with no MForm in mLayer.
		if (mString.equals(".*")) return true;
		MForm mform;
		switch (mItemType) {
		case form:
			// With no layer the WForm token is matched. Otherwise the token of that layer's MForm
			// is matched.
			Form form = mLayer == null ? aForm.getWForm() : aForm.getMForm(mLayer);
			return form != null
				   && mPattern.matcher(form.getToken()).matches();
		case tag:
			mform = aForm.getMForm(mLayer);
			if (mform == null) return false;
			// A word matches if any of its interpretations matches. When only selected
			// interpretations count, unselected ones are ignored.
			for (LT lt : mform.getParent().getChildren()) {
				if ((mIgnoreSelection || lt.isSelected())
					&& mPattern.matcher(lt.getTag()).matches())
					return true;
			}
			return false;
		case lemma:
			mform = aForm.getMForm(mLayer);
			if (mform == null) return false;
			for (LT lt : mform.getParent().getChildren()) {
				if ((mIgnoreSelection || lt.isSelected())
					&& mPattern.matcher(lt.getLemma()).matches())
					return true;
			}
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return mPattern.toString();
	}

}

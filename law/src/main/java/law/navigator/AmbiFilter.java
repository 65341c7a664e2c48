package law.navigator;

import law.data.MergedForm;
import law.data.m.MForm;
import law.data.m.MLayer;

/**
 * Filter that checks if any of the current WForm's MForms
 * belong to a given MLayer and are ambivalent.
 * If not, filtered out
 * NOTE: Shows as list only those ambiguous wforms that have ambiguity in this very layer
 */
public class AmbiFilter extends WListFilter {
	MLayer mLayer;

	public AmbiFilter(MLayer aLayer) {
		super();
		mLayer = aLayer;
	}

	public MLayer getLayer() {
		return mLayer;
	}

	@Override
	public boolean isOk(MergedForm aForm) {
		MForm mform = aForm.getMForm(mLayer);
		// Forms with no MForm in this layer are filtered out. The null check must come before
		// getParent().
		return super.isOk(aForm) && mform != null && mform.getParent().isAmbivalent();
	}

}

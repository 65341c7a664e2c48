package law.imex.csts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import law.data.Layer;
import law.data.StringElement;
import law.data.m.FormChange;
import law.data.m.LTs;
import law.data.m.MLayer;
import law.data.m.Sentence;
import law.data.w.Doc;
import law.data.w.Para;
import law.data.w.WForm;
import law.data.w.WLayer;

import pdt.PdtSTag;

/**
 * The parse state that the handlers share while one csts file is read.
 */
class Ctx {
	FormChange mCurFormChange = FormChange.none;
	WForm mCurWForm;
	WForm mPrevWForm;
	Para mCurPara;
	Doc mCurDoc;

	/** The w-layer and all m-layers */
	final List<Layer> mLayers = new ArrayList<>();
	/** The current sentence of each m-layer, by layer id */
	final Map<String, Sentence> mCurSentences = new HashMap<>();
	/** The m-layers, each with the l and t tags that belong to it */
	final Map<LTTags, MLayer> mLTTags = new LinkedHashMap<>();

	private final WLayer mWLayer;
	private int mWCount;
	private int mSCount;

	Ctx(WLayer aWLayer) {
		mWLayer = aWLayer;
		mLayers.add(aWLayer);
	}

	void resetForm() {
		mCurFormChange = FormChange.none;
	}

	/** Keeps a line's unprocessed tags and texts in the current paragraph */
	void addRest(StringBuilder aRest) {
		mCurPara.add(new StringElement(aRest.toString()));
	}

	/** The tag's id, else w-wN; made unique in the w-layer */
	String getNextWId(PdtSTag aTag) {
		String id = aTag.getId();
		return mWLayer.getUniqueIdE(id == null ? "w-w" + (++mWCount) : id);
	}

	/** The s tag's id, else sN; each m-layer makes its sentence id from it */
	String getNextSCoreId(PdtSTag aSTag) {
		String id = aSTag.getId();
		return id == null ? "s" + (++mSCount) : id;
	}

	/** The m-layer of an l tag, null if none */
	Layer getLayer(PdtSTag aLTag) {
		for (Map.Entry<LTTags, MLayer> e : mLTTags.entrySet())
			if (e.getKey().isLTag(aLTag))
				return e.getValue();
		return null;
	}

	/** The id prefix of the layer's next LTs, e.g. MMl-w3 */
	String getNextSsIdPrefix(MLayer aLayer) {
		return aLayer.getUniqueId("w" + (aLayer.getSss().size() + 1));
	}

	String getNextMId(String aPrefix, LTs aLts) {
		return aPrefix + "m" + (aLts.size() + 1);
	}
}

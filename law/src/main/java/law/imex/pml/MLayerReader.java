package law.imex.pml;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import law.data.Reference;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.Sentence;
import law.data.w.Doc;
import law.data.w.Para;
import law.data.w.WForm;
import law.data.w.WLayer;

import org.jdom.Element;

import util.io.XFile;

class MLayerReader extends LayerReader<MLayer> {


	@Override
	protected MLayer createLayer() {
		return new MLayer(mFile, "M");		
	}
	

	@Override
	protected void processJdom(Element aRoot) {
		// The head element is required, while meta and lang are optional.
		processHead(getReqChild(aRoot, "head"));
		mLayer.setLang(getText(aRoot, "meta", "lang")); // Can be null
		
		for(Element sE : getChildren(aRoot, "s"))
			processS(sE);
		
		// When no w-layer was attached while the head was read (the referenced file could not be
		// read), one is generated from the m-forms and registered. This needs at least one wdata
		// reference, otherwise next() throws NoSuchElementException.
		if(mLayer.getWLayer() == null) {
			Reference wLayerRef = mLayer.getReferences("wdata").iterator().next();
			XFile file = mLayer.getFile().setShortFile(wLayerRef.getHRef());
			WLayer wlayer = generateWLayer(file);
			mLayer.setWLayer(wlayer);
			mFullReader.addLayer(wlayer);
		}
	}
	
	
	/** Generates a WLayer from the forms of this m-layer; used when no w-layer has been loaded. */
	protected WLayer generateWLayer(XFile aFile) {
		WLayer wLayer = new WLayer(aFile, "W");
		String docId = wLayer.getUniqueId("w-d1");
		Doc doc = new Doc(docId);
		wLayer.add(doc);
		Para para = new Para();
		doc.add(para);
		int size = mLayer.getSss().size();
		for(int i = 0; i < size; i++) {
			LTs lts = mLayer.getSss().get(i);
			// Forms without w ids are skipped. Only the first w id of each form is used.
			if(!lts.getForm().getWFormIds().isEmpty()) {
				String wId = lts.getForm().getWFormIds().iterator().next();
				String token = lts.getForm().getToken();
				// Determine space after the token
				boolean noSpaceAfter = false;
				if(i + 1 < size) {
					MForm nextForm = mLayer.getSss().get(i + 1).getForm();
					// For example, with the tokens "end" and ".", where "." has a w id, "end" is
					// marked with no space after.
					noSpaceAfter = Arrays.asList(".", ",", ":", ";").contains(nextForm.getToken())
									&& ! nextForm.getWFormIds().isEmpty();
				}
				WForm form = new WForm(token, wId, !noSpaceAfter);
				para.add(form);
			}
		}		
		return wLayer;
	}

	
	private void processHead(Element aRoot) {
		readReferences(aRoot);
		readModifications(aRoot);
	}


	private void processS(Element aSE) {
		Sentence s = new Sentence(aSE.getAttributeValue("id"));
		mLayer.add(s);

		for(Element mE : getChildren(aSE, "m"))
			processM(s, mE);
	}
	
	
	/**
	 * With AM alternatives, the form is read from the first alternative and each alternative
	 * becomes its own LT. Without them, the m element itself is the single LT.
	 */
	private void processM(Sentence aSentence, Element aME) {
		// Get the representative ME -- the m element itself or its first alternative
		List<Element> alternatives = getChildren(aME, "AM");
		Element representative = alternatives.isEmpty() ? aME : alternatives.get(0);
		
		// Create LTs
		LTs lts = new LTs();
		aSentence.add(lts);
		
		// Add the MForm
		List<String> wIds = Pml.localizeIds(getTextLM(representative, "w.rf"));
		String formToken = representative.getChildText("form", Pml.n);
		String formChange = representative.getChildText("form_change", Pml.n);
		MForm form = new MForm(formToken, formChange, wIds);
		lts.setForm(form);
		
		// Add the LT
		if(alternatives.isEmpty())
			addLt(lts, aME);
		else
			for (Element e: alternatives)
				addLt(lts, e);
	}
	
	
	private void addLt(LTs aLts, Element aME) {
		String id = aME.getAttributeValue("id");
		String src = aME.getChildText("src.rf", Pml.n);
		String lemma = aME.getChildText("lemma", Pml.n);
		String tag = aME.getChildText("tag", Pml.n);
		String selectedStr = aME.getChildText("selected", Pml.n);
		// A missing selected element counts as selected. Otherwise only "1" is true, so "0" gives
		// false.
		boolean selected = selectedStr == null || selectedStr.equals("1");
		String comment = aME.getChildText("comment", Pml.n);
		Map<String, String> props = new HashMap();
		// Every other child is also kept in props, including form, w.rf, src.rf and comment.
		// MLayerWriter filters those names out so that they are not written twice.
		for(Element e : getChildren(aME)) {
			if(!Arrays.asList("lemma", "tag", "selected").contains(e.getName()))
				props.put(e.getName(), e.getTextNormalize());
		}
		LT lt = new LT(id, selected, src, lemma, tag, comment, props);
		aLts.add(lt);
	}

}

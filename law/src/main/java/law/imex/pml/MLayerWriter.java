/*
 * Writes an m-layer as an mdata tree: a head with schema, references and modifications, an
 * optional meta language, then one s element per sentence holding one m element per LTs. Word-form
 * ids are globalized against the id of the first wdata reference, which createJdom fixes before
 * anything else is written.
 */
package law.imex.pml;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import law.data.Reference;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.Sentence;

import org.jdom.Element;

class MLayerWriter extends LayerWriter<MLayer> {
	private String mWLayerId;


	@Override
	protected Element createJdom() {
		Element root = el("mdata");
		List<Reference> wLayerRefs = mLayer.getReferences("wdata");
		// Requires at least one wdata reference; on an empty list next() throws
		// NoSuchElementException.
		mWLayerId = wLayerRefs.iterator().next().getId();
		root.addContent(createHead());

		// Meta
		if(mLayer.getLang() != null)
			root.addContent(el("meta").addContent(el("lang").addContent(mLayer.getLang())));
		
		for(Sentence s : mLayer.getChildren())
			root.addContent(createSE(s));

		return root;
	}
	

	private Element createHead() {
		Element head = el("head");
		head.addContent(el("schema").setAttribute("href", "mdata_schema.xml"));
		addReferences(head);
		addModifications(head);
		return head;
	}
	
	
	private Element createSE(Sentence aS) {
		Element se = el("s");
		se.setAttribute("id", aS.getId().getIdStr());
		for(LTs lts : aS.getChildren())
			se.addContent(createME(lts));
		return se;
	}
	

	private Element createME(LTs aLTs) {
		Element m = el("m");
		// One LT is written straight into m. Several LTs each get an AM child, the shape
		// MLayerReader.processM reads back, and every AM repeats the shared form and w.rf.
		if(aLTs.size() == 1) {
			addContent(m, aLTs.get(0));
		} else {
			for(LT lt : aLTs.getChildren()) {
				Element am = el("AM");
				addContent(am, lt);
				m.addContent(am);
			}
		}
		return m;
	}


	private void addContent(Element aRoot, LT aLt) {
		aRoot.setAttribute("id", aLt.getId().getIdStr());
		addContent(aRoot, "src.rf", aLt.getSrc());
		MForm mform = aLt.getParent().getForm();
		addTextLM(aRoot, "w.rf", Pml.globalizeIds(mform.getWFormIds(), mWLayerId));
		addContent(aRoot, "form", mform.getToken());
		if(!mform.getFormChange().none())
			addContent(aRoot, "form_change", mform.getFormChange().name());
		addContent(aRoot, "lemma", aLt.getLemma());
		addContent(aRoot, "tag", aLt.getTag());
		// Only a deselected LT is marked, since the reader treats a missing selected element as
		// selected.
		if(!aLt.isSelected())
			addContent(aRoot, "selected", "0");
		if(aLt.getComment() != null && !aLt.getComment().equals(""))
			addContent(aRoot, "comment", aLt.getComment());
		// Keys already written above are skipped, so a property does not produce a duplicate
		// child.
		for(Map.Entry<String, String> p : aLt.getProperties().entrySet()) {
			if (!Arrays.asList("form", "src.rf", "w.rf", "form_change", "lemma", "tag", "selected", "comment")
					.contains(p.getKey()))
				addContent(aRoot, p.getKey(), p.getValue());
		}
	}

}

/*
 * Fills a w-layer from a wdata root: first the meta language and original format, then each doc
 * with its optional source id and other metadata. Each para within a doc is read next, and each w
 * within a para becomes a word form.
 */
package law.imex.pml;

import law.data.EElement;
import law.data.w.Doc;
import law.data.w.DocMeta;
import law.data.w.Para;
import law.data.w.WForm;
import law.data.w.WLayer;

import org.jdom.CDATA;
import org.jdom.Element;

class WLayerReader extends LayerReader<WLayer> {

	@Override
	protected WLayer createLayer() {
		return new WLayer(mFile, "W");		
	}
	

	@Override
	protected void processJdom(Element aRoot) {
		mLayer.setLang(getText(aRoot, "meta", "lang"));
		mLayer.setOrigFormat(getText(aRoot, "meta", "original_format"));
		
		for(Element docE : getChildren(aRoot, "doc"))
			processDoc(docE);
	}
	
	
	private void processDoc(Element aDocE) {
		Doc doc = new Doc(aDocE.getAttributeValue("id"));
		mLayer.add(doc);
		
		String srcId = aDocE.getAttributeValue("source_id");
		if(srcId != null)
			doc.setSourceId(srcId);
		
		Element otherDocMeta = getElement(aDocE, "docmeta", "othermeta");
		if (otherDocMeta != null) {
			// Expects the first content node of othermeta to be a CDATA section; any other node
			// fails the cast with ClassCastException.
			String cdata = ((CDATA) otherDocMeta.getContent().get(0)).getText();
			DocMeta dm = new DocMeta(
					otherDocMeta.getAttributeValue("origin"), cdata);
			doc.setDocMeta(dm);
		}
		
		for(Element paraE : getChildren(aDocE, "para"))
			processPara(doc, paraE);
	}
	

	private void processPara(Doc aDoc, Element aParaE) {
		Para para = new Para();
		aDoc.add(para);
		// Children other than w are kept as EElement items in document order, so the paragraph
		// keeps its non-word content between the forms.
		for(Element e : getChildren(aParaE)) {
			if(e.getName().equals("w"))
				processForm(para, e);
			else {
				para.add(new EElement(e));
			}
		}
	}
	
	
	private void processForm(Para aPara, Element aWE) {
		String id = aWE.getAttributeValue("id");
		String token = aWE.getChildText("token", Pml.n);
		String noSpaceAfterStr = aWE.getChildText("no_space_after", Pml.n);
		// Only the text 1 means no space. An absent element or any other value leaves a space
		// after the token, and WForm receives the negated flag.
		boolean noSpaceAfter = noSpaceAfterStr != null && noSpaceAfterStr.equals("1");
		WForm form = new WForm(token, id, !noSpaceAfter);
		aPara.add(form);
	}

}

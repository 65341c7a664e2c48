/*
 * Turns a layer into a JDOM tree: saveLayer stores the layer and asks the subclass's createJdom
 * for the root. The helpers write head parts and text in the Pml.n namespace, in the shapes
 * LayerReader reads back.
 */
package law.imex.pml;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import law.data.Layer;
import law.data.Reference;

import org.jdom.Element;

import util.col.MultiMap;

abstract class LayerWriter<L extends Layer> {

	protected L mLayer;

	
	public Element saveLayer(L aLayer) throws IOException {
		mLayer = aLayer;
		return createJdom();
	}
	
	
	protected abstract Element createJdom();

	
	protected void addReferences(Element aHead) {
		Collection<Reference> references = mLayer.getReferences().values();
		if(references.isEmpty())
			return;
		// A layer without references gets no references element. Each reference becomes a reffile
		// child carrying id, name and href.
		Element referencesEl = el("references");
		aHead.addContent(referencesEl);
		for (Reference ref : references)
			referencesEl.addContent(
					el("reffile").setAttribute("id", ref.getId())
								.setAttribute("name", ref.getName())
								.setAttribute("href", ref.getHRef()));
	}
	

	/**
	 * Writes one modification element per annotator and date pair, directly under the head, as
	 * readModifications expects.
	 */
	protected void addModifications(Element aHead) {
		MultiMap<String, String> modifications = mLayer.getModifications();
		for(Map.Entry<String, Set<String>> e : modifications.entrySet()) {
			for(String date : e.getValue())
				aHead.addContent(el("modification")
						.setAttribute("annotator", e.getKey())
						.setAttribute("date", date));
		}
	}

	
	protected Element el(String aName) {
		return new Element(aName, Pml.n);
	}

	
	protected void addContent(Element aParent, String aElementName, String aText) {
		aParent.addContent(el(aElementName).addContent(aText));
	}
	

	/**
	 * Inverse of LayerReader.getTextLM: one string becomes plain text, two or more become LM
	 * children, and an empty list writes nothing.
	 */
	protected void addTextLM(Element aElement, String aName, List<String> aStrings) {
		if (aStrings.size() == 1) {
			addContent(aElement, aName, aStrings.get(0));
		} else if(aStrings.size() > 1) {
			Element e = el(aName);
			aElement.addContent(e);
			for(String string : aStrings)
				addContent(e, "LM", string);
		}
	}

}

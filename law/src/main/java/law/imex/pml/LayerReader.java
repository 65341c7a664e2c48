/*
 * Reads one PML layer from a parsed JDOM root: readLayer stores the file and the full reader,
 * creates the layer through the subclass, registers it with the full reader, then hands the root
 * to the subclass's processJdom. The protected helpers look up children in the Pml.n namespace and
 * turn them into strings, lists and references. readReferences can read further files through the
 * full reader, so the fields must be set before parsing starts.
 */
package law.imex.pml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import law.data.Layer;
import law.data.m.MLayer;
import law.data.w.WLayer;

import org.jdom.Element;

import util.col.Cols;
import util.err.Err;
import util.io.XFile;

abstract class LayerReader<L extends Layer> {

	protected XFile mFile;
	protected L mLayer;
	protected PmlReader mFullReader;

	
	public L readLayer(Element aRoot, XFile aFile, PmlReader aFullReader) throws IOException {
		mFullReader = aFullReader;
		mFile = aFile;
		// The layer is created after mFile is set because subclasses build it from that file. It
		// is registered before parsing, so it is already known to the full reader while references
		// read further files.
		mLayer = createLayer();
		mFullReader.addLayer(mLayer);
		processJdom(aRoot);
		return mLayer;
	}
	
	protected abstract L createLayer();
	protected abstract void processJdom(Element aRoot);

	
	/**
	 * Each child of the references element is stored as a reference. The href attribute is
	 * required, while name and id may be absent. The file of a named reference, a sibling of this
	 * file, is read through the full reader unless it is loaded already; a w-layer read from it, new
	 * or loaded, becomes the w-layer of this m-layer.
	 */
	protected void readReferences(Element aHead) {
		Element references = aHead.getChild("references", Pml.n);
		if(references != null) {
			for(Element e : getChildren(references)) {
				String name = e.getAttributeValue("name");
				String href = e.getAttributeValue("href");
				Err.fAssert(href != null, "A reference requies the href attribute.");
				mLayer.addReference(e.getAttributeValue("id"), name, href);
				if(name != null) {
					XFile file = mLayer.getFile().setShortFile(href);
					if(!mFullReader.isLayerLoaded(file))
						mFullReader.readLayersErrs(file);
					Layer layer = mFullReader.getLayer(file);
					if(mLayer instanceof MLayer && layer instanceof WLayer)
						((MLayer) mLayer).setWLayer((WLayer) layer);
				}
			}
		}
	}

	
	protected void readModifications(Element aHead) {
		for(Element modification : getChildren(aHead, "modification")) {
			String annotator = modification.getAttributeValue("annotator");
			String date = modification.getAttributeValue("date");
			mLayer.getModifications().add(annotator, date);
		}		
	}
	
	
	/**
	 * Follows aPath one namespaced child at a time. The first missing step gives null, and an
	 * empty path gives aRoot itself.
	 */
	protected Element getElement(Element aRoot, String... aPath) {
		Element cur = aRoot;
		for(String name : aPath) {
			cur = cur.getChild(name, Pml.n);
			if(cur == null)
				return null;			
		}
		return cur;
	}
	

	protected String getText(Element aRoot, String...aPath) {
		Element cur = aRoot;
		for(String name : aPath) {
			cur = cur.getChild(name, Pml.n);
			if(cur == null)
				return null;			
		}
		return cur.getTextNormalize();
	}
	
	
	/**
	 * The last element of aPath names the attribute, which is read from the element found by
	 * getElement; the result is null when that element is missing.
	 */
	protected String getAttributeValue(Element aRoot, String...aPath) {
		Element el = getElement(aRoot, Cols.subArrayB(aPath, 0, 1));
		return el != null ? el.getAttributeValue(aPath[aPath.length - 1]) : null; 
	}

	
	protected List<Element> getChildren(Element aElement, String aName) {
		return aElement.getChildren(aName, Pml.n);
	}

	
	protected List<Element> getChildren(Element aElement) {
		return aElement.getChildren();
	}
	
	
	/**
	 * Reads a value written either as plain text or as a list of LM children. An absent element
	 * gives an empty list, an element with text a gives [a], and one with LM children a and b
	 * gives [a, b]; LayerWriter.addTextLM writes these same shapes.
	 */
	protected List<String> getTextLM(Element aElement, String aName) {
		Element e = aElement.getChild(aName, Pml.n);
		if (e == null) return Collections.emptyList();
		List<Element> lms = getChildren(e, "LM");
		if(lms.isEmpty())
			return Arrays.asList(e.getTextTrim());
		List<String> texts = new ArrayList(lms.size());
		for(Element lm : lms)
			texts.add(lm.getTextTrim());
		return texts;
	}

	
	protected List<String> getChildrenText(Element aElement, String aName) {
		List<Element> children = getChildren(aElement, aName);
		if (children == null) return null;	// No subelements
		List<String> texts = new ArrayList(children.size());
		for(Element child : children)
			texts.add(child.getTextNormalize());
		return texts;
	}

	
	/**
	 * Lookups use the Pml.n namespace, so an element outside it counts as missing and fails the
	 * assertion.
	 */
	protected Element getReqChild(Element aElement, String aName) {
		Element dtr = aElement.getChild(aName, Pml.n);
		Err.fAssert(dtr != null, "Required element %s not found under %s", 
				aName, aElement.getName());
		return dtr;
	}

}

/*
 * Builds the JDOM tree for a w-layer under a wdata root: a head holding only the schema, an
 * optional meta, then one doc element per Doc. Each Para child becomes a w element, a CDATA
 * section, or the element that WLayerReader kept unchanged. The writing stays in the order the
 * layer holds its children.
 */
package law.imex.pml;

import law.data.EElement;
import law.data.StringElement;
import law.data.w.Doc;
import law.data.w.Para;
import law.data.w.WForm;
import law.data.w.WLayer;

import org.jdom.CDATA;
import org.jdom.Content;
import org.jdom.Element;

import util.err.Err;

class WLayerWriter extends LayerWriter<WLayer> {


	@Override
	protected Element createJdom() {
		// The head of the w-layer holds only the schema. References and modifications are not
		// written here.
		Element root = el("wdata");

		// Head
		root.addContent( el("head")
				.addContent(el("schema")
				.setAttribute("href", "wdata_schema.xml")));

		// Meta
		if(mLayer.getLang() != null || mLayer.getOrigFormat() != null) {
			Element meta = el("meta");
			root.addContent(meta);
			if(mLayer.getLang() != null)
				addContent(meta, "lang", mLayer.getLang());
			if(mLayer.getOrigFormat() != null)
				addContent(meta, "original_format", mLayer.getOrigFormat());
		}
		
		// Doc
		for(Doc doc : mLayer.getChildren())
			root.addContent(createDocE(doc));
			
		return root;
	}
	
	
	private Element createDocE(Doc aDoc) {
		Element docE = el("doc");
		docE.setAttribute("id", aDoc.getId().getIdStr());
		
		// The docmeta text goes into a single CDATA node, which is the first content node that
		// WLayerReader.processDoc casts to CDATA.
		if (aDoc.getDocMeta() != null) {
			docE.addContent(el("docmeta")
					.addContent(el("othermeta")
						.setAttribute("origin", aDoc.getDocMeta().getOtherMetaOrig())
						.addContent(new CDATA(aDoc.getDocMeta().getOtherMeta()))));
		}
		
		for(law.data.Element e : aDoc.getChildren()) {
			// Every child of a Doc must be a Para.
			Err.assertE(e instanceof Para, "Expected a <para> element, found %s\n", e.getClass());
			docE.addContent(createParaE((Para)e));
		}
		
		return docE;
	}


	private Element createParaE(Para aPara) {
		Element paraE = el("para");
		for(law.data.Element e : aPara.getChildren()) {
			Content c;
			if(e instanceof WForm)
				c = createWE((WForm)e);
			else if(e instanceof StringElement)
				c = new CDATA(((StringElement) e).getString());
			else if(e instanceof EElement)
				c = ((EElement)e).getElement().detach();
			else
				c = unsupportedElement(e);
			paraE.addContent(c);
		}
		return paraE;	
	}
	
	
	private Element createWE(WForm aForm) {
		Element wE = el("w");
		wE.setAttribute("id", aForm.getId().getIdStr());
		addContent(wE, "token", aForm.getToken());
		// no_space_after is written only when the form has no space after it, which matches the
		// default in WLayerReader.
		if (!aForm.hasSpaceAfter())
			addContent(wE, "no_space_after", "1");
		return wE;
	}
	
	
	private Element unsupportedElement(law.data.Element aE) {
		// The parent class is included only to make the error message easier to place.
		String parentClass = aE.getParent() != null
				? aE.getParent().getClass().toString()
				: "(No parent)";
		Err.err("Unsupported element %s under %s:\n", aE.getClass(), parentClass, aE);
		return null;
	}
}

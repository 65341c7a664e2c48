package law.data.w;

import law.data.Element;
import law.data.ListElement;

/**
 * A paragraph of a document; its children are w-forms and kept elements (EElement, StringElement).
 */
public class Para extends ListElement<Doc, Element> {

	public Para() {}

	
	@Override
	public void add( Element aEl) {
		super.add( aEl);
		// Keeps the layer's form list current
		WLayer layer = mParent == null ? null : mParent.getParent();
		if( layer != null && aEl instanceof WForm)
			layer.formAdded( this, (WForm) aEl);
	}
}

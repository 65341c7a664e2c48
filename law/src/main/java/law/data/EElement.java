package law.data;

/**
 * An XML element kept untouched in the tree (e.g. a child of a PML para other than a w-form), so
 * that it can be written back as it was read; a leaf.
 */
public class EElement extends AbstractElement<Element, Element> {

	public EElement( org.jdom.Element aElement) { mElement = aElement; }

	public org.jdom.Element getElement() { return mElement; }
	
	private final org.jdom.Element mElement;
}

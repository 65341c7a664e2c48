package law.data;

/**
 * Verbatim text kept in the tree (e.g. the unprocessed rest of an imported line); a leaf.
 */
public class StringElement extends AbstractElement<Element, Element> {

	public StringElement( String aString) { mString = aString; }

	public String getString() { return mString; }

	private final String mString;
}

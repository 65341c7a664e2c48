package law.data;

import java.util.List;

/**
 * Generic over parent type P and child type C; the document root is reached by delegating to the
 * parent, and an element without a parent is the root.
 */
public abstract class AbstractElement<P extends Element, C extends Element> implements Element<P> {
	
	
	public AbstractElement() {}
	
	@Deprecated
	public AbstractElement( P aParent) {
		mParent = aParent;
	}

	
	public void setParent( P aParent) {
		mParent = aParent;
	}
	
	public P getParent() {
		return mParent;
	}
	
	public Element getDocument() {
		return mParent == null ? this : mParent.getDocument();
	}
	
	/**
	 * Subclasses holding children must override this, since getChild dereferences the result
	 * without a null check.
	 */
	public List<? extends C>  getChildren() {
		return null;
	}

	public C getChild( int aIdx) {
		return getChildren().get( aIdx);
	}

	/**
	 * A null child list counts as zero children.
	 */
	public int getSize() {
		return getChildren() == null ? 0 : getChildren().size();
	}

	public boolean isEmpty() {
		return getSize() == 0;
	}

	
	protected P mParent;
}

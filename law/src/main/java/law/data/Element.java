/*
 * Tree node contract: a typed parent, indexed children, an emptiness test and the owning document.
 */
package law.data;

import java.util.List;

public interface Element<P extends Element> {
	
	public P getParent();
	
	public void setParent( P aParent);
	
	public Element getDocument();
	
	public List<? extends Element> getChildren();
	
	public Element getChild( int aIdx);
	
	public boolean isEmpty();
}

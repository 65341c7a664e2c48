/*
 * Element whose children live in one ArrayList owned by the element; getChildren, col and the
 * accessors hand out that same list, so edits through it change the element.
 */
package law.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import util.col.Cols;

public class ListElement<P extends Element, C extends Element> extends AbstractElement<P, C> {	

	// == CONSTRUCTORS ===================================================================================================

	public ListElement() {}
	
	@Deprecated
	public ListElement( P aParent) { super( aParent); }

	
	// == PUBLIC ========================================================================================================
	
	public List<C> getChildren() { return mCol; }
	
	public C getChild( int aIdx) { return mCol.get( aIdx); }

	public int getSize() { return mCol.size(); }

	public List<C> col() { return mCol; }
	
	
	/**
	 * Appends and sets this element as the child's parent.
	 */
	public void add( C aEl) {
		mCol.add( aEl);
		aEl.setParent( this);
	}


	/**
	 * Unlike add, leaves each child's parent unchanged.
	 */
	public void addAll( Collection<C> a) { mCol.addAll( a); }
	
	public int size() { return mCol.size(); }
	
	public Iterator<C> iterator() { return mCol.iterator(); }
	
	public C get( int aIdx) { return mCol.get( aIdx); }

	public String toString() { return Cols.toString( mCol); }

	/**
	 * The cast holds because mCol is always the ArrayList created at construction; trimming frees
	 * spare capacity.
	 */
	public void optimizeForAccess() {
		((ArrayList<C>) mCol).trimToSize();
	}

	

	// == VARIABLES =====================================================================================================
	
	protected final List<C> mCol = new ArrayList<>();
}

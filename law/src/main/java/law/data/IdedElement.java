/*
 * Element that also exposes an Id object identifying it.
 */
package law.data;

public interface IdedElement<P extends Element> extends Element<P>{

	public Id getId();
	
	
	
}

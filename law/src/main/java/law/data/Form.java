/*
 * Token-bearing leaf element with a document offset and a back link to the merged form that groups
 * it; MergedForm sets that link when it takes the form in.
 */
package law.data;

public class Form<P extends Element> extends AbstractElement<P, Element> {


	// == CONSTRUCTORS ===================================================================================================
	
	public Form( String aToken) { mToken = aToken; }

	@Deprecated
	public Form( P aParent, String aToken) {
		super( aParent);
		mToken = aToken;
	}

	
	// == GETTERS ========================================================================================================
	
	public String getToken() { return mToken; }

	public void setToken( String aToken) { mToken = aToken; }

	public int getDocOffset() { return mDocOffset; }
	
	public void setDocOffset( int aDocOffset) { mDocOffset = aDocOffset; }

	public MergedForm getMergedForm() { return mMergedForm; }

	public void setMergedForm( MergedForm aMergedForm) { mMergedForm = aMergedForm; }

	
	
	// == Others ==========================================================================================
	public String toString() { return getToken(); }
	
	/**
	 * Hash depends on the token alone, so setToken changes the hash of a form already held in a
	 * hash-based collection.
	 */
	public int hashCode() { return mToken.hashCode(); }

	
	protected String mToken;
	/**
	 * Stays 0 until setDocOffset is called.
	 */
	protected int mDocOffset;
	protected MergedForm mMergedForm;
}

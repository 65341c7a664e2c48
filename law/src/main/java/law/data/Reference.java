/*
 * Named link with an id that points either at a fixed href or at a loaded layer; once a layer is
 * set, getHRef returns that layer's file name instead.
 */
package law.data;

public class Reference {
	public Reference( String aId, String aName, String aHref) {
		mId = aId;
		mName = aName;
		mHref = aHref;
	}
	
	public Reference( String aId, String aName, Layer aLayer) { 
		this( aId, aName, (String) null);
		mLayer = aLayer;
	}
	
	public String getId() { return mId; }
	
	public String getName() { return mName; }
	
	public String getHRef() { return mLayer == null ? mHref : mLayer.getFile().file().getName(); }
	
	public void setLayer( Layer aLayer) {  mLayer = aLayer; }
	
	
	private final String mId;
	private final String mName;
	private final String mHref;

	private Layer mLayer;
}

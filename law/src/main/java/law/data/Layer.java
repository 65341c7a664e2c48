/*
 * Base for the layers held by Data: each keeps its source file, an id, a modified flag, login/date
 * modification records, references to other layers keyed by internal id, and a registry of ids it
 * has handed out. getUniqueId and getUniqueIdE draw new ids from that registry so none repeats
 * within the layer, and setFile notifies registered LayerListeners through fireBasicUpdate.
 */
package law.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.EventListenerList;

import law.data.event.BasicLayerEvent;
import law.data.event.LayerListener;

import util.col.MultiMap;
import util.err.Err;
import util.err.Log;
import util.io.XFile;
import util.str.Strings;

public abstract class Layer<C extends Element> extends ListElement<Data, C> {
	
	// == STATIC ======================================================================================================== 

	public static char getLayerTypeId() { return 0; }
	

	/**
	 * The id can be replaced later: Data.addLayer swaps in a unique variant when another layer
	 * already uses it.
	 */
	public Layer( XFile aFile, String aId) {
		mFile = aFile;
		mId = aId;
	}


	// == GETTERS === ====================================================================================================
	
	public void setParent( Data aData) { mParent = aData; }
	
	public XFile getFile() { return mFile; }
	
	/**
	 * Notifies listeners of the new file but leaves the modified flag as it is.
	 */
	public void setFile( XFile aFile) {
		mFile = aFile;
		fireBasicUpdate( new BasicLayerEvent( this));
	}
	
	public String getId() { return mId; }
	
	public void setId( String aId) { mId = aId; }
	
	public String getDescription() { return mDescription; }
	
	
	public boolean isModified() { return mModified; }

	public MultiMap<String, String> getModifications() { return mModifications; }
	
	public void setModification( String aLogin, String aDate) { mModifications.add( aLogin, aDate); }
	
	
	public void addReference( String aId, String aName, String aHRef) {
		mReferences.put( aId, new Reference( aId, aName, aHRef));
	}
	

	/**
	 * An existing reference under aInternalId may be replaced only by one of the same name; the
	 * new reference tracks aLayer, so its href follows that layer's file.
	 */
	public void addReference( Layer aLayer, String aInternalId, String aName) {
		Reference ref = mReferences.get( aInternalId);
		Err.iAssert( ref == null || ref.getName().equals( aName), "Replacing reference with a different layer type");		
		mReferences.put( aInternalId, new Reference( aInternalId, aName, aLayer));
	}

	public void setUniqueLayer( String aName, Layer aLayer) {
		List<Reference> references = getReferences( aName);
		// With fewer or more than one reference named aName, this check fails before any layer is
		// set.
		Err.assertE( references.size() == 1, "There should be exactly one reference %s (%s)", aName, references);
		references.get( 0).setLayer( aLayer);
	}
	
	
	
	public Map<String, Reference> getReferences() { return mReferences; }
	
	/**
	 * Scans every reference on each call; an unknown name gives an empty list.
	 */
	public List<Reference> getReferences( String aName) {
		List<Reference> result = new ArrayList<Reference>();
		for( Reference ref : getReferences().values())
			if( ref.getName().equals( aName))
				result.add( ref);
		return result;
	}
	
	
	public void setModified() {	setModified( true); }
	
	public void setModified( boolean aModified) { mModified = aModified; }
	

	/**
	 * For layer id m1 and core word, the suggestion is m1-word, which getUniqueIdE then makes
	 * unique.
	 */
	public String getUniqueId( String aSuggestedCore) {
		return getUniqueIdE( mId + '-' + aSuggestedCore);
	}



	
	public String getUniqueIdE( String aSuggestedId) {
		// The empty separator is passed to Strings.findUniqueId; the result is recorded before
		// returning, so repeating the same suggestion yields a different id next time.
		String id = Strings.findUniqueId( aSuggestedId, mIds, "");
		mIds.add( id);
		return id;
	}

	
	// === Others ===================================================================
	
	public Layer duplicate() { throw new UnsupportedOperationException(); }
	
	
	public String toString() {
		String str = "Layer " +  mId;
		if( mFile != null)
			str += " (" + mFile.file() + ")";
		return str;
	}
	

	
	public String getInfo() {
		return String.format( "Layer %s  - %s\n\n", mId, mDescription);
	}
	
	
	
	
	// === Listeners =================================================================================
	
	public void addLayerListener( LayerListener aListener) {
		mListeners.add( LayerListener.class, aListener);
	}

	public void removeLayerListener( LayerListener aListener) {
		mListeners.remove( LayerListener.class, aListener);
	}

	protected EventListenerList mListeners = new EventListenerList();

	
	protected void fireBasicUpdate( BasicLayerEvent e) {
		Log.fine( "Layer.fireBasicUpdate");
		Object[] listeners = mListeners.getListenerList();
		// EventListenerList stores class/listener pairs in one array; stepping back by two visits
		// the most recently added listener first.
		for ( int i = listeners.length - 2; i >= 0; i -= 2)
			if ( listeners[ i] == LayerListener.class)
				((LayerListener) listeners[ i + 1]).basicUpdate( e);
	}

	
	// ===  VARIABLES ==================================================================================
	
	protected XFile mFile;
	protected String mId;
	protected String mDescription;
	
	protected boolean mModified;
	/**
	 * Only getUniqueIdE adds here, so ids set via setId are not recorded; transient keeps it out
	 * of Java serialization.
	 */
	private final transient Set<String>  mIds = new TreeSet<>();
	protected final Map<String, Reference> mReferences = new HashMap<>();
	protected final MultiMap<String, String> mModifications = new MultiMap<>();
	
}

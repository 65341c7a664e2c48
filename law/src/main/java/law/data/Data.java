package law.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import law.data.event.DataListener;
import law.data.event.LayerAddedEvent;
import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.w.WForm;
import law.data.w.WLayer;

import util.err.Err;
import util.err.FormatError;
import util.err.Log;
import util.str.Strings;

/**
 * Root of the tree: owns every layer by id and the merged-form alignment shared by the w-layer and
 * all m-layers.
 */
public class Data extends AbstractElement<Element, Layer> {

	// ==  CONSTRUCTORS  ===================================================================================================
	
	public Data( String aLoginName) { mLogin = aLoginName; }
	
	
	// ==  GETTERS  ========================================================================================================

	@Override
	public List<Layer> getChildren() {
		// A copy, so callers cannot alter the map; the order follows the HashMap, not the order of
		// insertion.
		return new ArrayList<Layer>( getLayers());
	}
	
	public Collection<Layer> getLayers() { return mLayers.values(); }
	
	public Layer getLayer( String aId) { return mLayers.get( aId); }

	
	public Collection<MLayer> getMLayers() { return mMLayers.values(); }
	
	public List<MLayer> getMLayersList() { return new ArrayList<MLayer>( mMLayers.values());}
	
	public MLayer getMLayer( String aId) { return mMLayers.get( aId); }

	public String getLogin() { return mLogin; }
	
	public WLayer getWLayer() { return mWLayer; }
	
	
	/**
	 * Must be the first layer added, because connect aligns m-layers against the merged forms
	 * seeded here, one per w-form.
	 */
	public void setWLayer( WLayer aWLayer) {
		Err.iAssert( mLayers.isEmpty(), "Prexisting layer");
		mWLayer = aWLayer;
		addLayer( mWLayer);
		for( WForm wform : mWLayer.getForms())
			mMergedForms.add( new MergedForm( wform));
	}

	
	public List<MergedForm> getForms() { return mMergedForms; }
	



	// === Others ========================================================================================
	
	public void addLayer( Layer aLayer) {
		aLayer.setParent( this);
		// Renames the layer if its id is taken, using "." as the separator.
		aLayer.setId( Strings.findUniqueId( aLayer.getId(), mLayers.keySet(), "."));
		if( aLayer instanceof MLayer) {
			try {
				connect( (MLayer) aLayer);
				// Registered only after connect succeeds.
				mMLayers.put( aLayer.getId(), (MLayer) aLayer);
			}
			catch ( FormatError e) {
				// The forms that connect placed before the error are taken out again.
				for( MergedForm mergedForm : mMergedForms)
					mergedForm.getMForms().removeIf( mform -> mform.getLayer() == aLayer);
				mMergedForms.removeIf( mergedForm -> mergedForm.isInserted() && mergedForm.getMForms().isEmpty());
				Log.log( "The layer %s is not compatible with the current w-layer", aLayer.toString());
				return;
			}
		}
		mLayers.put( aLayer.getId(), aLayer);
		fireLayerAdded( new LayerAddedEvent( aLayer));
	}

	
	public Collection<Layer> getModifiedLayers() {
		Collection<Layer> modifiedLayers = new ArrayList<>();
		for( Layer layer : getLayers())
			if( layer.isModified())
				modifiedLayers.add( layer);
		return modifiedLayers;
	}
	
	
	// == Listeners ==============================================================================================
	
	public void addDataListener( DataListener aListener) {
		mListeners.add( DataListener.class, aListener);
	}

	public void removeDataListener( DataListener aListener) {
		mListeners.remove( DataListener.class, aListener);
	}

	protected EventListenerList mListeners = new EventListenerList();
	
	
	// == Private =====================================================================================================
	
	protected void fireLayerAdded( LayerAddedEvent e) {
		Object[] listeners = mListeners.getListenerList();
		// The listener array holds (class, listener) pairs, so the last-added listener is notified
		// first.
		for ( int i = listeners.length - 2; i >= 0; i -= 2)
			if ( listeners[ i] == DataListener.class)
				((DataListener) listeners[ i + 1]).layerAdded( e);
	}
	
	
	/**
	 * Aligns each m-form to a merged form, keeping a cursor in mMergedForms. A form with w-ids joins
	 * its w-form's group and moves the cursor there. A form with no w-ids, or a further form split
	 * from a w-form whose group this layer occupies already, goes to the cursor: it joins the
	 * inserted group there if that lacks this layer, else gets a new group there. So split forms
	 * keep their order, and a second layer's pieces join the first one's groups.
	 */
	protected void connect( MLayer aMLayer) throws FormatError {
		aMLayer.setWLayer( mWLayer);			
		int mergedFormIdx = 0;
		for( LTs lts : aMLayer.getSss()) {
			MForm mform = lts.getForm();
			if( mform.getWFormIds().isEmpty()) {
				addAt( mergedFormIdx, mform, aMLayer);
				mergedFormIdx++;
				continue;
			}
			for( String wId : mform.getWFormIds()) {
				WForm wform = mWLayer.getForm( wId);
				Err.fAssert( wform != null, "The layer %s refers to an unexisting form %s.", aMLayer, wId );
				mform.addForm( wform);
				MergedForm mergedForm = wform.getMergedForm();
				if( mergedForm.getMForm( aMLayer) == null) {	// If absent, add, else insert at the cursor
					mergedFormIdx = mMergedForms.indexOf( mergedForm);
					mergedForm.addMForm( mform);
				}
				else
					addAt( mergedFormIdx, mform, aMLayer);
			}
			// Moves past the last group placed, so a following form without w-ids lands after it.
			mergedFormIdx++;
		}
	}
	
	/**
	 * Adds aMForm to the inserted group at aIdx if that has no form of aMLayer, else to a new group
	 * at aIdx.
	 */
	private void addAt( int aIdx, MForm aMForm, MLayer aMLayer) {
		MergedForm mergedForm = aIdx < mMergedForms.size() ? mMergedForms.get( aIdx) : null;
		if( mergedForm != null && mergedForm.isInserted() && mergedForm.getMForm( aMLayer) == null)
			mergedForm.addMForm( aMForm);
		else
			mMergedForms.add( aIdx, new MergedForm( aMForm));
	}
	

	private Map<String, Layer> mLayers = new HashMap<>();
	private Map<String, MLayer> mMLayers = new HashMap<>();
	private WLayer mWLayer;
	private List<MergedForm> mMergedForms = new ArrayList<>();
	private String mLogin;
}

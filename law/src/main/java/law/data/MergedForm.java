/*
 * Groups forms that align across layers: at most one w-form as reference plus m-forms from
 * m-layers, and a group without a w-form counts as inserted. Constructors and addMForm set each
 * form's back link, so a form's getMergedForm returns its group; Data.connect builds and orders
 * these groups.
 */
package law.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.w.Doc;
import law.data.w.Para;
import law.data.w.WForm;

import util.col.Cols;
import util.err.Err;
import util.str.StringPair;

public class MergedForm {

	public MergedForm( WForm aForm) {
		mWForm = aForm;
		mMForms = new ArrayList<>( 1);
		mWForm.setMergedForm( this);
	}
	
	public MergedForm( MForm aForm) {
		mMForms = new ArrayList<>( 1);
		mMForms.add( aForm);
		aForm.setMergedForm( this);
	}
	
	
	/**
	 * Does not check for an existing form of the same layer; Data checks getMForm before calling.
	 */
	public void addMForm( MForm aMForm) {
		mMForms.add( aMForm);
		aMForm.setMergedForm( this);
	}

	
	public WForm getWForm() { return mWForm; }
	
	
	public List<MForm> getMForms() { return mMForms; }
	
	/**
	 * Matches layers by identity and returns the first hit, or null.
	 */
	public MForm getMForm( MLayer aLayer) {
		if( mMForms == null) return null;
		for( MForm mform : mMForms)
			if( mform.getLayer() == aLayer)
					return mform;
		return null;
	}
	
	public List<LTs> getLtss( MLayer aLayer) {
		return null;
	}
	
	/**
	 * Get the form for an MLayer, or the Wform, if the parameter is null 
	 */
	public Form getForm( MLayer aLayer) {
		return aLayer == null ? mWForm : getMForm( aLayer);
	}

	
	/**
	 * Inserted groups never count as equal; for a reference group an empty aLayers gives true.
	 */
	public boolean areAllEqual( Collection<MLayer> aLayers) {
		if( mWForm == null)	// We have no reference form
			return false;
		for( MLayer layer : aLayers) {
			MForm mform = getMForm( layer);
			if( mform == null || !mWForm.getToken().equals( mform.getToken()))
				return false;
		}
		return true;
	}
	
	
	public boolean isInserted() { return mWForm == null; }
	
	
	public boolean hasSpellCorrection() {
		for( MForm mform : mMForms)
			if( mform.getFormChange().spell())
				return true;
		return false;
	}
	
	
	public Doc getDoc() { return mWForm == null ? null : mWForm.getParent().getParent(); }
	
	public Para getPara() { return mWForm == null ? null : mWForm.getParent(); }
	
	/**
	 * With no w-form, the pair is the first m-form's layer id and the id of element 0 of that
	 * form's parent.
	 */
	public StringPair getDisplayableId() {
		if( mWForm != null)
			return new StringPair( "w", mWForm.getId().getIdStr());
		MForm mform = Cols.getFirstElement( mMForms);
		Err.iAssert( mform != null, "No form available to display an id");
		// We use the id of the first lts
		return new StringPair( mform.getLayer().getId(), mform.getParent().get( 0).getId().getIdStr());
	}
	
	
	public String toString() { return mWForm + "  " + Cols.toString( mMForms); }
	

	WForm mWForm;
	List<MForm> mMForms;
}

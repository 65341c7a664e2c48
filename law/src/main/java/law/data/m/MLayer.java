/*
 * Holds an m-layer: its sentences, each holding LTs groups, plus mSss, a flat list of every group
 * in the order Sentence.add registered them through addSs. The editing methods (select,
 * selectOnly, addLT, applySelection, removeUnselected, editSelectableElement) change items or
 * groups, notify registered MLayerListeners and mark the layer modified. An ambiguity event for a
 * single group fires only when that group's ambivalent state flips. compare and applySelection
 * pair the groups of two layers by position in mSss, so both layers need the same count and order.
 */
package law.data.m;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import law.data.Id;
import law.data.Layer;
import law.data.MergedForm;
import law.data.event.AmbiEvent;
import law.data.event.Event;
import law.data.event.LayerListener;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.data.w.WForm;
import law.data.w.WLayer;

import util.col.Cols;
import util.err.Err;
import util.err.Log;
import util.io.XFile;

public final class MLayer extends Layer<Sentence>
{
	public static char
	getLayerTypeId()
	{
		return 'm';
	}

	public 
	MLayer(XFile aFile, String aId)
	{
		super(aFile, aId);
	}// --------------------------

	/**
	 * Cached w-layer, set only by setWLayer; duplicate leaves it null in the copy.
	 */
	private WLayer mWLayer;

	private String mLang;

	public String
	getLang()
	{
		return mLang;
	}// ------------------------

	public void
	setLang(String aLang)
	{
		mLang = aLang;
	}// ------------------------

	public void
	setWLayer(WLayer aWLayer)
	{
		// Registers the layer with the base class under the "wdata" key before caching it;
		// getWLayer reads only the cached field.
		setUniqueLayer("wdata", aWLayer);

		mWLayer = aWLayer;
	}// ------------------------

	public WLayer
	getWLayer()
	{
		return mWLayer;
	}// --------------------

	@Override
	public String
	getInfo()
	{
		// The ambiguous count walks every group in mSss, so building this text costs one pass over
		// the layer.
		return (super.getInfo()
				+ String.format("Size      %d\n", nrOfLts())
				+ String.format("Ambiguous %d\n\n", getAmbiguousNr())
				+ String.format("TODO: statistics (total + each slot) (take over from morph)\n"));
	}// ---------

	public MLayer 
	duplicate(String aId)
	{
		// The copy has no file and gets a "w"/"wdata" reference with a null target, so its w-layer
		// must be set later. Each Sentence.duplicate adds itself to lRes, which refills lRes.mSss
		// through Sentence.add.
		MLayer lRes= new MLayer(null, aId);
		
		lRes.mDescription= mDescription;
		lRes.mLang= mLang;
		
	    lRes.addReference("w", "wdata", null);

		for (Sentence s: mCol)
			s.duplicate(lRes);
		
		lRes.setModified();
		
		return lRes;
	}// ----------------------------------------------------------------------------


	/**
	 * Returns the merged form of each position where the two groups differ in the requested way,
	 * in mSss order.
	 */
	public List<MergedForm>
	compare(MLayer aTest, boolean aRecordMissing, boolean aRecordExtra, boolean aIgnoreLemmas)
	{
		Log.fine("MLayer.compare src %s, target %s miss %s extra %s ignore %s\n", aTest, this, aRecordMissing, aRecordExtra, aIgnoreLemmas);

		Err.uAssert(mSss.size() == aTest.mSss.size(), "Layers are not compatible (different # of m-objects)");

		List<MergedForm> lFormsWithDifferences= new ArrayList<MergedForm>(mSss.size());
		
		Iterator<LTs> lIt1= mSss.iterator(); 
		Iterator<LTs> lIt2= aTest.mSss.iterator(); 
		
		while(lIt1.hasNext() && lIt2.hasNext())
		{
			LTs lSs1= lIt1.next(); LTs lSs2= lIt2.next();
			
			// Forms are compared by identity, so both layers must share the same MergedForm
			// objects.
			Err.uAssert(lSs1.getForm().getMergedForm() == lSs2.getForm().getMergedForm(), "The two m-layers do not have the same set of forms (%s x %s)", lSs1.get(0).getId(), lSs2.get(0).getId());

			// && binds tighter than ||. Example: this group {A,B}, test group {A}: the test is a
			// subset, so it has no extra items, but it is not a superset, so the form is listed
			// only when aRecordMissing is true.
			boolean lAdd= (aRecordExtra && !lSs2.isSubsetOf(lSs1, aIgnoreLemmas) || aRecordMissing && !lSs2.isSupersetOf(lSs1, aIgnoreLemmas));
			
			if (lAdd)
				lFormsWithDifferences.add(lSs1.getForm().getMergedForm());
		}
		
		// Callers should treat the returned list as read-only.
		return Cols.optimizeForReadOnly(lFormsWithDifferences);
	}// --------------------------------------------------------


	/**
	 * Index of all groups across all sentences, used for counts, compare and applySelection;
	 * filled only through addSs.
	 */
	private List<LTs> mSss= new ArrayList<LTs>();


	void
	addSs(LTs aLts)
	{
		mSss.add(aLts);
	}// --------------

	/**
	 * Returns the field itself, so changes made through it fire no events and set no modified
	 * mark.
	 */
	public List<LTs>
	getSss()
	{
		return mSss;
	}// -------

	public int
	nrOfLts()
	{
		return mSss.size();
	}// ------

	public int
	getAmbiguousNr()
	{
		int lRes= 0;

		for (LTs ss: mSss)
			if (ss.isAmbivalent())
				lRes++;

		return lRes;
	}// ------------------------

	public Iterable<LTs>
	getAmbiguous()
	{
		return LTs.cAmbiFilter.col(mSss);
	}// ------------

	public LTs
	getSs(WForm aForm)
	{
		throw new UnsupportedOperationException();
	}// ------------------------------------------------

	
	/**
	 * Copies each group's selection from the group at the same position in aSrc.
	 */
	public void
	applySelection(MLayer aSrc, boolean aIgnoreLemmas)
	{
		Log.fine("MLayer.applySelection src %s, target %s ignore %s\n", aSrc, this, aIgnoreLemmas);
		
		Err.uAssert(mSss.size() == aSrc.mSss.size(), "Layers are not compatible");
		
		Iterator<LTs> lIt1= mSss.iterator(); 
		Iterator<LTs> lIt2= aSrc.mSss.iterator(); 
		
		while(lIt1.hasNext() && lIt2.hasNext())
		{
			LTs lSs1= lIt1.next(); LTs lSs2= lIt2.next();
			
			lSs1.applySelection(lSs2, aIgnoreLemmas);			
		}

		// One layer-wide select event and one layer-wide ambiguity event, with no group named,
		// cover every group that may have changed.
		fireSelectUpdate(new SelectEvent(this));
		fireAmbiUpdate(new AmbiEvent(this));
		
		setModified();
	}// ----------------------


	public void
	removeUnselected()
	{
		for (Iterator<LTs> lIt= mSss.iterator(); lIt.hasNext();)
		{
			lIt.next().removeUnselected();
		}

		// A full update is fired because items are removed, not just reselected.
		fireFullUpdate();
		
		setModified();
	}// ----------------------


	public void
	select(LT aWhat, boolean aSelection)
	{
		LTs lSs= aWhat.getParent();

		// Ambivalence is taken before the change so the ambiguity event fires only on a flip.
		boolean lAmbiBefore= lSs.isAmbivalent();

		aWhat.setSelected(aSelection);

		// Listeners get the select event before the ambiguity event.
		fireSelectUpdate(new SelectEvent(this, aWhat));

		boolean lAmbiAfter= lSs.isAmbivalent();
		
		if (lAmbiBefore != lAmbiAfter)
			fireAmbiUpdate(new AmbiEvent(this, lSs, lAmbiAfter));
		
		setModified();
	}// --------------------------------------


	public void
	select(Collection<LT> aWhats, boolean aSelect)
	{
		// An empty collection fires no events and leaves the modified mark alone.
		if (aWhats.isEmpty())
			return;
		
		// Only the first element's parent is checked and named in events, so all elements are
		// expected to belong to that one group.
		LTs lSs= Cols.getFirstElement(aWhats).getParent();

		boolean lAmbiBefore= lSs.isAmbivalent();

		for (LT e: aWhats)
			e.setSelected(aSelect);

		fireSelectUpdate(new SelectEvent(this, lSs));

		boolean lAmbiAfter= lSs.isAmbivalent();
		
		if (lAmbiBefore != lAmbiAfter)
			fireAmbiUpdate(new AmbiEvent(this, lSs, lAmbiAfter));
		
		setModified();
	}// --------------------------------------


	public void
	selectOnly(LT aWhat)
	{
		LTs lSs= aWhat.getParent();

		boolean lAmbiBefore= lSs.isAmbivalent();

		for (LT e: lSs.col())
			e.setSelected(e == aWhat);

		fireSelectUpdate(new SelectEvent(this, lSs));

		boolean lAmbiAfter= lSs.isAmbivalent();
		
		if (lAmbiBefore != lAmbiAfter)
			fireAmbiUpdate(new AmbiEvent(this, lSs, lAmbiAfter));
		
		setModified();
	}// --------------------------------------


	public void
	addLT(LTs aSs, String aSrc, String aLemma, String aTag, String aComment)
	{
		// The id is suggested from the group's items with prefix "m1", then passed through
		// getUniqueIdE to make it unique across the layer.
		String lSuggestedId= Id.createNewId(aSs.col(), "m1");
		String lNewId= getUniqueIdE(lSuggestedId);
		
		// A new item starts selected.
		LT lLT= new LT(lNewId, true, aSrc, aLemma, aTag, aComment);
		
		boolean lAmbiBefore= aSs.isAmbivalent();
		
		aSs.add(lLT);
			
		fireSsChangeUpdate(new SsChangeEvent(this, lLT));

		boolean lAmbiAfter= aSs.isAmbivalent();
		
		if (lAmbiBefore != lAmbiAfter)
			fireAmbiUpdate(new AmbiEvent(this, aSs, lAmbiAfter));

		setModified();
	}// ----------------------------------------------------------

	
	/**
	 * The caller edits aWhat itself; this only notifies listeners and marks the layer modified.
	 */
	public void 
	editSelectableElement(LT aWhat)
	{
		fireSsChangeUpdate(new SsChangeEvent(this, aWhat));

		setModified();
	}// --------------------------------------


	public void
	addMLayerListener(MLayerListener aListener)
	{
		// Registered under both keys so the listener gets base LayerListener events as well as
		// m-layer ones; removal must drop both entries.
		mListeners.add(MLayerListener.class, aListener);
		mListeners.add(LayerListener.class, aListener);
	}// --------------------------------------------

	public void
	removeMLayerListener(MLayerListener aListener)
	{
		mListeners.remove(MLayerListener.class, aListener);
		mListeners.remove(LayerListener.class, aListener);
	}// --------------------------------------------

	
	protected void
	fireFullUpdate()
	{
		// The list is a flat array of class and listener pairs, hence the step of 2 from length-2;
		// only entries registered under MLayerListener are called.
		Object[] lListeners = mListeners.getListenerList();

		// Process the listeners last to first, notifying those that are interested in this event
		
		for (int i = lListeners.length-2; i >= 0; i-=2)
		{
			if (lListeners[i] == MLayerListener.class)
				((MLayerListener) lListeners[i+1]).fullUpdate();
		}
	}// -------------------------

	
	protected void
	fireSelectUpdate(SelectEvent aE)
	{
		Object[] lListeners = mListeners.getListenerList();

		// Process the listeners last to first, notifying those that are interested in this event
		
		for (int i = lListeners.length-2; i >= 0; i-=2)
		{
			if (lListeners[i] == MLayerListener.class)
				((MLayerListener) lListeners[i+1]).selectUpdate(aE);
		}
	}// --------------------------------


	protected void
	fireSelectUpdateX(SelectEvent aE)
	{
		// The X variants deliver the same events as the direct fire methods, through fireMessage
		// and an adapter.
		fireMessage(aE, MLayerListener.class, cSelectUpdateL);
	}// -------------------------------------------------------


	protected void
	fireAmbiUpdateX(AmbiEvent aE)
	{
		fireMessage(aE, MLayerListener.class, cAmbiUpdateL);
	}// ------------------------------------------------------


	protected void
	fireSsChangeUpdateX(SsChangeEvent aE)
	{
		fireMessage(aE, MLayerListener.class, cSsChangeUpdateL);
	}// ------------------------------------------------------



	/**
	 * Lets fireMessage dispatch any event type with one loop; each constant below casts the
	 * listener and event to one callback.
	 */
	static abstract class
	ListenerAdapter
	{
		abstract void listen(EventListener aListener, Event aE);
	}// -------------


	static final ListenerAdapter
	cSelectUpdateL= new ListenerAdapter()
	{
		void listen(EventListener aListener, Event aE)
		{
			((MLayerListener) aListener).selectUpdate((SelectEvent)aE);
		}}// -------------
	;
	
	
	static final ListenerAdapter
	cAmbiUpdateL= new ListenerAdapter()
	{
		void listen(EventListener aListener, Event aE)
		{
			((MLayerListener) aListener).ambiUpdate((AmbiEvent)aE);
		}}// -------------
	;

	
	static final ListenerAdapter
	cSsChangeUpdateL= new ListenerAdapter()
	{
		void listen(EventListener aListener, Event aE)
		{
			((MLayerListener) aListener).ssChangeUpdate((SsChangeEvent)aE);
		}}// -------------
	;
	

	protected void 
	fireMessage(Event aE, Class aClass, ListenerAdapter aLA)
	{
		Object[] lListeners = mListeners.getListenerList();

		// Process the listeners last to first, notifying those that are interested in this event
		
		for (int i = lListeners.length-2; i >= 0; i-=2)
		{
			// Matches the registration key by identity, so a listener gets the event only if it
			// was added under exactly aClass.
			if (lListeners[i] == aClass)
				aLA.listen((EventListener) lListeners[i+1], aE);
		}
	}// --------------------------------------------------


	protected void
	fireAmbiUpdate(AmbiEvent aE)
	{
		Object[] lListeners = mListeners.getListenerList();

		// Process the listeners last to first, notifying those that are interested in this event
		
		for (int i = lListeners.length-2; i >= 0; i-=2)
		{
			if (lListeners[i] == MLayerListener.class)
				((MLayerListener) lListeners[i+1]).ambiUpdate(aE);
		}
	}// -------------------------------


	protected void
	fireSsChangeUpdate(SsChangeEvent aE)
	{
		Object[] lListeners = mListeners.getListenerList();

		// Process the listeners last to first, notifying those that are interested in this event
		
		for (int i = lListeners.length-2; i >= 0; i-=2)
		{
			if (lListeners[i] == MLayerListener.class)
				((MLayerListener) lListeners[i+1]).ssChangeUpdate(aE);
		}
	}// -------------------------------


}// end of class MLayer

//eof

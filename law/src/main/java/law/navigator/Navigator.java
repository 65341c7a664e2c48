package law.navigator;

import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import law.Kit;
import law.data.Data;
import law.data.Layer;
import law.data.MergedForm;
import law.data.event.AmbiEvent;
import law.data.event.BasicLayerEvent;
import law.data.event.DataListener;
import law.data.event.LayerAddedEvent;
import law.data.event.SelectEvent;
import law.data.event.SsChangeEvent;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.MLayerListener;
import law.data.w.Doc;
import law.data.w.WForm;
import law.views.LawView;

import util.err.Log;

/**
 * Multi tab panel with lists of words filtered by some criteria, to choose one and
 * jump to a viewer
 */
@SuppressWarnings("serial")
public class Navigator extends JTabbedPane implements MLayerListener,DataListener,ListSelectionListener,Dockable {
	Kit mKit;
	private List<WList> mLists;
	private WList mAllList;
	private List<WList> mAmbiLists; // ambivalentnych
	private List<MergedForm> mAllForms;

	private WList mCurList = null; // the currently active tab
	private MergedForm mCurForm = null; // the currently selected word
	//save cur selInfo for case of switching current tab and come back
	// to the previous - to restore selected item in it
	private int mCurSelVisIdx = -1;

	protected EventListenerList mListeners = new EventListenerList();

	/**
	 * @param aKit
	 *            Kit instance
	 * @param aData
	 *            the data
	 */
	public Navigator(Kit aKit, Data aData) {
		super();
		mKit = aKit;
		// This holds the data's form list. valueChanged clears the current form only when this
		// list is empty.
		mAllForms = aData.getForms();
		setAlignmentX(0.0f);

		mDockKey.setCloseEnabled(false);

		mLists = new ArrayList<WList>();
		mAmbiLists = new ArrayList<WList>();

		// "All" is created before existing layers are replayed below, so its toolbar receives the
		// first MLayer.
		mAllList = addList("All");
		aData.addDataListener(this);

		// Already loaded layers are replayed as events, so each MLayer gets a toolbar assignment
		// and this navigator as listener.
		for (Layer layer: aData.getLayers()) layerAdded(new LayerAddedEvent(layer));

		// remember dirty etc.
		getModel().addChangeListener(new ChangeListener () {
			@Override
			public void stateChanged(ChangeEvent e) {
				tabSelectionChanged();
			}
		});
	} // constructor()

	DockKey mDockKey = new DockKey("navigator");

	@Override
	public DockKey getDockKey() {
		return mDockKey;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	/**
	 * Do some initialization. Must be called before the window
	 * is even shown. Otherwise, selection behaviour
	 * is messed up (getMaximumRowCount, etc. are incomplete).
	 */
	public void init() {
		// This selects the first row only when there is one. The selection fires valueChanged,
		// which sets mCurForm.
		if (mAllList.getModel().getSize() > 0) mAllList.setSelectionInterval(0, 0);
		mAllList.requestFocus(); // napewno poprawi zachowanie scrolla
	}

	/** Focus the word part of the navigator */
	public void focusWords() {
		curList().focusWords();
	}

	/** Get currently selected item */
	public MergedForm getCurrentItem() {
		return mCurForm;
	}

	/**
	 * Makes the form whose token covers the given offset of the doc current in the current list.
	 */
	public void selectForm(Doc aDoc, int aDocOffset) {
		for (MergedForm form : mAllForms) {
			WForm wform = form.getWForm();
			if (wform != null && form.getDoc() == aDoc && wform.getDocOffset() <= aDocOffset
				&& aDocOffset < wform.getDocOffset() + wform.getToken().length()) {
				curList().tryToSetCur(form);
				return;
			}
		}
	}

	//===================emulated some Viewer's interface==============================

	/**
	 * Register a view
	 */
	public void registerView(LawView aView) {
		addNavigatorListener(aView);
	}

	/**
	 * Unregister a view
	 */
	public void unregisterView(LawView aView) {
		removeNavigatorListener(aView);
	}

	/**
	 * Add a new WList to the Navigator.
	 * @param aName name of the list
	 */
	public WList addList(String aName) {
		return addList(aName, mKit.getData().getForms(), new WListFilter());
	}

   /**
   * Add a list for ambiguous forms of an MLayer
   */
   public WList addAmbiList(MLayer aLayer) {
      WList ambiList = addList("Ambi "+aLayer.getId(), mKit.getData().getForms(), new AmbiFilter(aLayer));
      mAmbiLists.add(ambiList);
      ambiList.getToolbarPanel().setLayer(aLayer);
      return ambiList;
   }

	/**
	 * Add a new WList to the Navigator.
	 * @param aName name of the list
	 * @param aForms forms to put in the list
	 */
	public WList addList(String aName, List<MergedForm> aForms) {
		return addList(aName, aForms, new WListFilter());
	}

	/**
	 * @return the currently selected list
	 */
	WList curList() {
		// Tab index equals the index in mLists because addList appends the list and its tab
		// together.
		return mLists.get(getSelectedIndex());
	} // curList()


	/**
	 * Jump to the next entry, if any. <br>
	 * NOTE: this will change the selection
	 */
	public void goToNext() {
		// A result of -1 means there is no next entry, and the selection is left unchanged.
		int idx = curList().getNextIdx();
		if (idx != -1) {
			curList().setSelectedIndex(idx);
			// valueChanged ignores its argument. If the selection listener already ran, this call
			// fires nothing because mCurForm is unchanged.
			valueChanged(null);
		}
	}

	@Override
	public void layerAdded(LayerAddedEvent aEventLayer) {
		// Only MLayers are handled. Each list's toolbar keeps the first layer it receives, and the
		// navigator subscribes to ambiguity changes.
		if(aEventLayer.getLayer() instanceof MLayer) {
			MLayer mlayer = (MLayer)aEventLayer.getLayer();
			for(WList list:mLists) {
				if(!list.getToolbarPanel().hasLayer()) list.getToolbarPanel().setLayer(mlayer);
			}
			mlayer.addMLayerListener(this);
		}
	}

	@Override
	public void basicUpdate(BasicLayerEvent aE) {
	}

	@Override
	public void fullUpdate() {
	}

	@Override
	 public void selectUpdate(SelectEvent aE) {
	   for(WList list:mLists) {
	      list.selectUpdate(aE);
	   }
	 }

	@Override
	 public void ssChangeUpdate(SsChangeEvent aE) {
	   for(WList list:mLists) {
	      list.ssChangeUpdate(aE);
	   }
	 }

	@Override
	public void ambiUpdate(AmbiEvent aE) {
		Layer layer = aE.getSrc();
		// Each entry of mAmbiLists holds an AmbiFilter, and lists for other layers are skipped.
		for(WList list:mAmbiLists) {
			// remove only from layer-concerned list
			if(layer != ((AmbiFilter)list.getModel().getFilter()).getLayer()) continue;
			// Only the visible list is updated now. Others are marked dirty and refreshed when
			// their tab is selected.
			if(curList() == list) { // full refresh for current list
            // A null affected sentence or a newly ambiguous word forces a rebuild and a restored
            // selection. A word that stopped being ambiguous is simply removed.
            if(aE.getAffectedSs()==null || aE.getAmbiguous()) {
               list.refresh();
               list.tryToSetCur(mCurForm, mCurSelVisIdx);
            }
            // remove single element, but not ambiguous now
            else {
				   MForm form = aE.getAffectedSs().getForm();
               list.getModel().remove(form.getMergedForm());
            }
			}
         else list.setDirty(); // do refresh later
		}
	}

	/*
	 * Remembers the selection of the previous tab, refreshes the newly
	 * selected list if dirty and restores the current form in it.
	 */
	private void tabSelectionChanged() {
		// The visible index of the tab being left is saved only if that tab had a selection.
		if (mCurList != null && mCurList.getCurIdx() != -1) mCurSelVisIdx = mCurList.getSelectedVisibleIndex();
		mCurList = curList();
		// A dirty list is rebuilt before tryToSetCur restores the current form in it.
		if (mCurList.isDirty()) mCurList.refresh();
		mCurList.tryToSetCur(mCurForm, mCurSelVisIdx);
	}

	/*
	 * METODY IMPLEMENTUJĄCE ListSelectionL....................................
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		Log.fine("valueChanged %s -> %s\n", mCurForm, curList().getCurItem());

		MergedForm oldForm = mCurForm; // postaram się, by nie zmieniać formy gdy nie zmienia się listy
		MergedForm selForm = curList().getCurItem();
		// A null selection keeps the previous current form unless there are no forms at all.
		if (selForm != null || mAllForms.isEmpty())
		{
			mCurForm = selForm;
			curList().rememberNext();
		}

		// Listeners are notified only when the current form changes by reference.
		if (mCurForm != oldForm) {
			fireCurrentItemChanged(mCurForm, curList().getCurIdx());
		}
	}

	/**
	 * Add a new NavigatorListener. <br>
	 * <b>You have to issue this method INSTEAD of using addListener().</b>
	 */
	protected void addNavigatorListener(NavigatorListener aListener) {
		// A new listener immediately receives the current form instead of waiting for the next
		// change.
		mListeners.add(NavigatorListener.class, aListener);
		// fire the event immediately if we have the current form
		if (mCurForm != null) {
			aListener.currentFormChanged(new CurrentFormChangedEvent(this, mCurForm, curList().getCurIdx()));
		}
	}

	/**
	 * Remove the Listener from the list
	 */
	protected void removeNavigatorListener(NavigatorListener aListener) {
		mListeners.remove(NavigatorListener.class, aListener);
	}

	/**
	 * Fire a CurrentFormChangedEvent
	 */
	protected void fireCurrentItemChanged(MergedForm aCurForm, int aCurIndex) {
		// We have to be very safe here in detecting listeners that would like
		// to receive a CurrentFormChangedEvent:
		//
		// The listener list is a list of Class/Listener pairs, which are always
		// added at the end of the list. Listeners are in reverse chronological
		// ordering: the most recently added listener is at the end of the list.
		// However, events need to preserve chronological ordering (oldest events
		// first), so we iterate over the list in *reverse order*, as a ->rare
		// exception<- to the normal 'for' loop ordering.

		Object[] listeners = mListeners.getListenerList();
		CurrentFormChangedEvent e = null;

		// Entries alternate class, listener. With two listeners the array has 4 slots, and i
		// visits 2 then 0.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == NavigatorListener.class) {
				// Lazily create the event
				if (e == null) e = new CurrentFormChangedEvent(this, aCurForm, aCurIndex);
				((NavigatorListener) listeners[i + 1]).currentFormChanged(e);
			}
		}
	}

	/**
	 * Add a new WList to the Navigator.
	 * @param aName
	 *            name of the list
	 */
	private WList addList(String aName, List<MergedForm> aForms, WListFilter aFilter) {
		// Every list is created with the primary layer.
		WList list = new WList(this, aForms, aFilter,mKit.getPrimaryLayer(),aName);
		InfoLabel infoLabel = new InfoLabel(list);
		String tooltip = "";
		// The list must be in mLists before addTab, because adding a tab can change the selection,
		// and the change listener calls curList().
		mLists.add(list);
		addTab(aName, null, createListPanel(list, infoLabel), tooltip);
		list.addListSelectionListener(this);
		// The label text is recomputed once the list sits in its tab.
		infoLabel.initialized();
		return list;
	} // addList()

	/**
	 * Create a panel for the JList tab
	 *
	 * @param aList
	 *            the list
	 * @param aInfoLabel
	 *            the label to show num items etc.
	 */
	private JPanel createListPanel(WList aList, InfoLabel aInfoLabel) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(aList.getToolbarPanel(), BorderLayout.NORTH);
		panel.add(new JScrollPane(aList), BorderLayout.CENTER);
		panel.add(aInfoLabel, BorderLayout.SOUTH);
		return panel;
	} // createListPanel()
} // class Navigator

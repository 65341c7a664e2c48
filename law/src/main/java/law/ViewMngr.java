package law;

import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockableState;
import com.vlsolutions.swing.docking.DockingConstants;
import com.vlsolutions.swing.docking.DockingDesktop;
import com.vlsolutions.swing.docking.DockingSelectorDialog;
import com.vlsolutions.swing.docking.RelativeDockablePosition;
import com.vlsolutions.swing.docking.event.DockableStateChangeEvent;
import com.vlsolutions.swing.docking.event.DockableStateChangeListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import law.data.Layer;
import law.data.event.BasicLayerEvent;
import law.data.event.LayerListener;
import law.data.m.MLayer;
import law.data.m.MLayerListener;
import law.data.w.WLayer;
import law.navigator.Navigator;
import law.ui.MLayerChooser;
import law.views.DaPanel;
import law.views.DockableScrollPane;
import law.views.LawView;
import law.views.LayerView;

import util.err.Err;
import util.err.Log;
import util.err.UException;
import util.opt.Options;
import util.opt.RootOptions;
import util.str.Strings;

/** Manager of views.

<p> Handles manipulation with views. This manipulation includes adding, removing, and extra information
such as the name and position.

<p> Contains also event listeners that ensure that whenever a view is closed,
the associated data structures are updated.

 <p> Holds:
-all dockables
-all views
-the primary DA panel.

For navigator:
-Maintain the ambiguity lists

 */
class ViewMngr implements LayerListener {
  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                           FIELDS                                   //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  Kit mKit;
  /** Frame */
  Law mFrame;
  /** The displayed desktop. */
  DockingDesktop mDesk;
  /**
   * Set by addNavigator. addView and addWViews call into it, so addNavigator must run before any
   * view is added.
   */
  Navigator mNavigator;

  /** Map from view ids to counters to be glued to view IDs */
  protected Map<String, Integer> mViewCounter;
  /** Current primary DA panel */
  protected DaPanel mPrimaryDaPanel;
  /** Component which holds the focus now */
  protected Component mCurFocus;
  /** Maps from view keys to views */
  protected Map<String, LawView> mViews = new HashMap();
  /** Maps from view keys to dockables (including Navigator) */
  protected Map<String, Dockable> mDockables = new HashMap();
  /** Maps M-layers to their DA panels */
  protected Map<MLayer, DaPanel> mDaPanels = new HashMap();

  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                           CONSTRUCTOR                              //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  public ViewMngr(Kit aKit, DockingDesktop aDesk) {
    mKit = aKit;
    mFrame = aKit.mFrame;
    mDesk = aDesk;

    // Register listener for closing
    DockableStateChangeListener listener = new DockableStateChangeListener() {
	// Fires for every state change; only a change to closed triggers cleanup.
	public void dockableStateChanged(DockableStateChangeEvent event) {
	  DockableState newState = event.getNewState();

	  if (newState.isClosed()) closeView(newState.getDockable());
	}
    };
    // Views closed on this desktop are then removed from the maps via closeView.
    mDesk.addDockableStateChangeListener(listener);

    mViewCounter = new HashMap();
  } // ViewMngr



  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                         ADD VISUAL INFO                            //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  /** Add navigator visual item and store it in this object */
  protected Navigator addNavigator() {
    // This entry lets views name the navigator's dock key as their "anc".
    mNavigator = new Navigator(mKit, mKit.getData());
    mDesk.addDockable(mNavigator);
    mDockables.put(mNavigator.getDockKey().getKey(), mNavigator);

    Options options = mFrame.getOptions().getSubtree("view.navigator");
    if (options.containsKey("h")) mFrame.getDesk().setDockableHeight(mNavigator, options.getDouble("h"));
    if (options.containsKey("w")) mFrame.getDesk().setDockableWidth(mNavigator, options.getDouble("w"));

    return mNavigator;
  } // addNavigator

  /** Add default views for WLayer */
  public void addWViews(WLayer aLayer) {
    // One view is created per name in desktop.wviews, each configured from the view.<name>
    // subtree.
    for (String viewName : mFrame.getOptions().getStrings("desktop.wviews"))
      addDefaultView(viewName, aLayer);

    // Queued after the avConfig tasks of the views just added, so the navigator initialises after
    // their sizes are set.
    SwingUtilities.invokeLater(
       new Runnable() {
	  public void run() { mNavigator.init();}}
    );
  } // addWViews

  /** Add default views for MLayer */
  public void addMViews(MLayer aLayer) {
    for (String viewName : mFrame.getOptions().getStrings("desktop.mviews"))
      addDefaultView(viewName, aLayer);

    // If none of desktop.mviews created a DaPanel for this layer, get returns null and no panel is
    // primary.
    if (aLayer == mKit.getPrimaryLayer())
      setPrimaryDaPanel(mDaPanels.get(aLayer));
  } // addMViews

////////////////////////////////////////////////////////////////////////
//                                                                    //
//                            COMMANDS                                //
//                                                                    //
////////////////////////////////////////////////////////////////////////

  /** Catch basic layer event to update all visual items.
   */
  public void basicUpdate(BasicLayerEvent aE) {
    // Iterate over all layer views and set them titles
    for (LawView view : mViews.values()) {
      // Compared by identity, so only views on the event's source layer are renamed.
      if (view instanceof LayerView && ((LayerView)view).getLayer() == aE.getSrc()) {
	view.getDockKey().setName(createTitle(view));
      }
    }

    // Reset the Law title -- when W-layer is opened
    if (aE.getSrc() instanceof WLayer)
      mFrame.setTitle(aE.getSrc().getFile());
  } // basicUpdate

  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                               ACTION COMMANDS                      //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  /** Popup a dialog to choose a disambiguation layer -- among those layers that do not have their DA view
      and create a new DA view */
  public void cmdViewNewDaPanel() {
    // A copy, so removeAll leaves the kit's list intact. What remains are the M-layers without a
    // DA panel.
    List<MLayer> freeLayers = new ArrayList(mKit.getData().getMLayers());
    freeLayers.removeAll(mDaPanels.keySet());
    if (freeLayers.isEmpty()) {
      JOptionPane.showMessageDialog(mFrame, "All layers have their DA panel");
      return;
    }

    MLayer selectedLayer = MLayerChooser.showDlg(mFrame, freeLayers,
      "Select the layer to disambiguate", freeLayers.get(0));
    if (selectedLayer != null)
      cmdViewNewDaPanel(selectedLayer);
  } // cmdViewNewDaPanel

  /** Create a new window for DaPanel for the given daLayer */
  public void cmdViewNewDaPanel(MLayer aLayer) {
    RootOptions prop = new RootOptions();

    prop.set("class", "law.views.LTDisamb.LTDisambPanel");
    prop.set("title", "Da");
    // getDockKey appends the layer id and a counter. For layer m2 the first key is "daPanel m2"
    // and the second "daPanel m2 :1".
    prop.set("id", "daPanel");	// When creating this window, we desire the same properties always

    // The first DA panel splits to the right of the navigator; later ones become tabs next to the
    // primary panel.
    if (mPrimaryDaPanel == null) {
      prop.set("anc", "navigator");
      prop.set("pos", "R");
    } else {
      prop.set("anc", mPrimaryDaPanel.getDockKey().getKey());
      prop.set("pos", "C");
    }

    addView(prop.getString("class"), aLayer, prop);
  } // cmdViewNewDaPanel

  /** Use the build-in docking dialog to set visibility of the windows */
  protected void cmdViewViews() {
    DockingSelectorDialog dlg = new DockingSelectorDialog(mFrame);
    dlg.setDockingDesktop(mFrame.getDesk());
    dlg.pack();
    dlg.setLocationRelativeTo(mFrame);
    dlg.setVisible(true);
  }

  /** Popup window to choose primary layer */
  protected void cmdViewChoosePrimaryDaPanel() {
    // Requires a primary panel that belongs to the kit's primary layer.
    Err.iAssert(mPrimaryDaPanel != null, "mPrimaryDaPanel=null");
    Err.iAssert(mPrimaryDaPanel.getLayer() == mKit.getPrimaryLayer(), "mPrimaryDaPanel!=mPrimaryLayer");

    MLayer selectedLayer = MLayerChooser.showDlg(mFrame, mDaPanels.keySet(),
      "Select the layer to be primary", mPrimaryDaPanel.getLayer());
    // A null selection leaves the primary panel unchanged.
    if (selectedLayer == null) return;

    setPrimaryDaPanel(mDaPanels.get(selectedLayer));
  } // cmdViewChoosePrimaryDaPanel

  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                               ADD VIEW                             //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  /**
     Add internally AND visually
     @param aClassName Class of the view to create
     @param aLayer Layer to which this view is attached to
     @param aOptions Options of the view
     @return The dockable put on the desktop
   */
  public Dockable addView(String aClassName, Layer aLayer, Options aOptions) {
    LawView view = createView(aClassName);

    // Configured before the layer and key are set; the key and title read the layer.
    view.config(mKit, aOptions);

    // Set the layer
    if (view instanceof LayerView)
      ((LayerView)view).setLayer(aLayer);

    // If an M-layer is provided, register listener to it
    if (aLayer instanceof MLayer) {
      MLayer m_Layer = (MLayer) aLayer;
      // Every view on an M-layer must implement MLayerListener, or the cast throws
      // ClassCastException.
      m_Layer.addMLayerListener((MLayerListener) view);
      if (view instanceof DaPanel) {
	// Keyed by layer: a second DA panel on the same layer replaces the first entry.
	mDaPanels.put(m_Layer, (DaPanel) view);
	mNavigator.addAmbiList(m_Layer);
      }
    }

    // Create the dock key and if the view is a layer view glue the layer id
    view.setKey(getDockKey(view, aLayer, aOptions));

    // Views needing scrolling are wrapped in a scroll pane
    Dockable dockable = view.needsScrollPane() ? new DockableScrollPane(view) : view;

    // Register dockable in all necessary data structures
    mDockables.put(view.getDockKey().getKey(), dockable);
    // Both maps share this key, and closeView removes by it.
    mViews.put(view.getDockKey().getKey(), view);

    // Put the view to the desktop
    try { putOnDesktop(dockable, aOptions); } catch (UException e) { Log.uErr(e.getMessage()); }

    // Register the view to the navigator
    mNavigator.registerView(view);

    return dockable;
  } // addView

////////////////////////////////////////////////////////////////////////
//                                                                    //
//                         HELPING METHODS                            //
//                                                                    //
////////////////////////////////////////////////////////////////////////

  /** Set the primary DA panel.
      @param aDisambPanel Can be null when closing views
  */
  protected void setPrimaryDaPanel(DaPanel aDisambPanel) {
    // Refresh the previous one
    if (mPrimaryDaPanel != null) {
      // The field is cleared before renaming, so createTitle drops " (Primary)" from the old
      // panel.
      DaPanel tmp = mPrimaryDaPanel;
      mPrimaryDaPanel = null;
      tmp.getDockKey().setName(createTitle(tmp));
    }

    mPrimaryDaPanel = aDisambPanel;
    if (mPrimaryDaPanel != null)
      mPrimaryDaPanel.getDockKey().setName(createTitle(mPrimaryDaPanel));
  } // setPrimaryDaPanel

  /** Unregister all dockables from the desktop; closing of views is ignored from now on. */
  public void unregisterDockables() {
    // Set before unregistering, so close events are ignored and mDockables is not changed while it
    // is iterated.
    mEnd = true;
    for (Dockable dockable : mDockables.values())
      mDesk.unregisterDockable(dockable);
  } // unregisterDockables


  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                      INTERNAL ADD VIEW METHODS                     //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  /** Add default view with the given aViewId name */
  private void addDefaultView(String aViewId, Layer aLayer) {
    String className = mFrame.getOptions().getString("view." + aViewId + ".class");
    Options options = mFrame.getOptions().getSubtree("view." + aViewId);
    // getDockKey uses this id as the key base.
    options.set("id", aViewId);

    addView(className, aLayer, options);
  }

  /** Create the view of this class */
  private LawView createView(String aClassName) {
    // The class must be a LawView with an accessible no-argument constructor.
    try {
      Log.fine("Creating view: %s", aClassName);
      return (LawView) Class.forName(aClassName).newInstance();
    } catch (Exception e) {
      Err.err(e, "Cannot create the view with class %s", aClassName);
      return null;
    }
  } // createView

  /**
   * The key has the form "<id>[ <layerId>][ :<n>]". The first use of a base gets no suffix, and
   * later ones get :1, :2 and so on. Counters never decrease, so numbers are not reused after
   * closing.
   */
  private DockKey getDockKey(LawView aView, Layer aLayer, Options aOptions) {
    // Create the key
    String id		= aOptions.getString("id");
    if (aView instanceof LayerView)
      id += " " + aLayer.getId();

    int idx = 0;
    if (mViewCounter.containsKey(id)) {
      idx	= mViewCounter.get(id) + 1;
      mViewCounter.put(id, idx);
      id += " :" + idx;
    } else {
      mViewCounter.put(id, 0);
    }

    String title = createTitle(aView);
    String toolTip	= title;

    return new DockKey(id, title, toolTip);
  }

  /** Create title for the given view */
  private String createTitle(LawView aView) {
    // Try to get the title from options
    String title = mFrame.getOptions().getString("viewTitle." + aView.getClass().getName());
    if (title == null) {
      // If title not provided, use the class name (without the package string)
      title = Strings.splitIntoTwoB(aView.getClass().getName(), '.').mSecond;
    }

    // Add information about layer if the view is LayerView
    if (aView instanceof LayerView) {
      Layer layer = ((LayerView) aView).getLayer();
      title += " " + layer.getId();
      if (layer.getFile() != null)
	title += " " + layer.getFile().file();
    }

    // Add information whether a view is primary
    if (aView == mPrimaryDaPanel)
      title += " (Primary)";

    return title;
  } // createTitle

  /**
Put the view on the desktop according to its options:

anc The existing dockable to which this dockable should be attached or placed
pos Position. One of l/r/t/b/c
hidden Whether the view is added as hidden
h Height.
w Width
 */
  private void putOnDesktop(final Dockable aView, final Options aOptions) throws UException {
    // Glue the ancestor
    String ancStr = aOptions.getString("anc");
    // addView ignores a UException from this method, so a view failing these checks stays in the
    // maps without being placed.
    Err.fAssert(ancStr != null, "View %s's anc not specified", aView.getDockKey());

    // The anchor must already be registered. Views listed earlier in desktop.*views can anchor
    // later ones, not the reverse.
    final Dockable anchor = mDockables.get(ancStr);
    Err.fAssert(anchor != null, "View %s's anc '%s' does not exist", aView.getDockKey(), ancStr);

    // Get the position
    String posStr = aOptions.getString("pos");
    Err.fAssert(posStr != null, "View pos not specified");
    // Only the first character after trimming counts, case-insensitively: "Right" becomes 'r'. A
    // blank pos throws StringIndexOutOfBoundsException.
    char posChar = posStr.trim().toLowerCase().charAt(0);

    // Put the view to the desktop
    if (aOptions.getBool("hidden")) {
      RelativeDockablePosition pos;
      switch (posChar) {
      case 'b' : pos = RelativeDockablePosition.BOTTOM; break;
      case 'l' : pos = RelativeDockablePosition.LEFT; break;
      case 'r' : pos = RelativeDockablePosition.RIGHT; break;
      case 't' : pos = RelativeDockablePosition.TOP; break;
      default : Err.fErr("Unknown view position %s", posChar); pos = null; break;
      }
      mDesk.addHiddenDockable(aView, pos);
    } else {
      // Two cases: If the position is 'c', make the view a tab. Otherwise split.
      if (posChar == 'c')
	mDesk.createTab(anchor, aView, 0);
      else
	mDesk.split(anchor, aView, getSplitPos(posChar));
    }

    // Set height and width -- run in the AWT event handling queue
    SwingUtilities.invokeLater(
       new Runnable() {
	  public void run() {
	    // avConfig declares UException yet is called here without a catch, so UException is
	    // unchecked. Sizing runs later on the event thread, after the view is docked.
	    avConfig(aView, aOptions);
	  }
	}
    );
  } // putOnDesktop

  private void avConfig(Dockable aView, Options aOptions) throws UException {
    // Set the height and width
    if (aOptions.containsKey("h")) mDesk.setDockableHeight(aView, aOptions.getDouble("h"));
    if (aOptions.containsKey("w")) mDesk.setDockableWidth(aView, aOptions.getDouble("w"));
  }

  /**
   * Only l/r/t/b are accepted here; putOnDesktop handles 'c' before calling.
   */
  private DockingConstants.Split getSplitPos(char aPosChar) {
    switch (aPosChar) {
    case 'b' : return DockingConstants.SPLIT_BOTTOM;
    case 'l' : return DockingConstants.SPLIT_LEFT;
    case 'r' : return DockingConstants.SPLIT_RIGHT;
    case 't' : return DockingConstants.SPLIT_TOP;
    default : Err.fErr("Incorrect split character (%s), only l/r/t/b allowed", aPosChar); return null;
    }
  } // getSplitPos

  ////////////////////////////////////////////////////////////////////////
  //                                                                    //
  //                         LAYER-FREEING METHODS                      //
  //                                                                    //
  ////////////////////////////////////////////////////////////////////////

  /** Handle freeing the view */
  private void closeView(Dockable aDockable) {
    // Once mEnd is set, closing views no longer changes the maps.
    if (mEnd) return; // All dockables are being unregistered

    // Unregister from the desktop
    mDesk.unregisterDockable(aDockable);

    // Unregister from the local data structure, the navigator and the view's M-layer
    LawView view = mViews.remove(aDockable.getDockKey().getKey());
    mNavigator.unregisterView(view);
    if (view instanceof LayerView && ((LayerView)view).getLayer() instanceof MLayer)
      ((MLayer)((LayerView)view).getLayer()).removeMLayerListener((MLayerListener) view);
    mDockables.remove(aDockable.getDockKey().getKey());

    // If the view's DA panel, remove it from the data structure
    if (aDockable instanceof DaPanel) {
      mDaPanels.remove(((LayerView)aDockable).getLayer());
      if (mPrimaryDaPanel == aDockable) {
	// When the primary panel closes, another remaining panel becomes primary (in HashMap order, so
	// arbitrary), or none.
	if (mDaPanels.size() == 0)
	  setPrimaryDaPanel(null);
	else {
	  // Choose any remaining panel
	  setPrimaryDaPanel(mDaPanels.values().iterator().next());
	}
      }
    }
  } // closeView

  /**
   * Set only by unregisterDockables and never reset.
   */
  boolean mEnd = false;
}

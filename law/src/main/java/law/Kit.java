/*
 * Holds the state the main frame shares: the Data model, the ViewMngr that owns the docked views,
 * the navigator, and the named actions. openFile reads layers from a file and installs the file's
 * w-layer, or requires one already loaded. It then adds the other layers to Data and queues their
 * views on the Swing event thread. The first addViews call builds the actions and the navigator.
 * Saving writes layers as PML, asking for a target for layers not yet bound to a PML file. close
 * uses the layers that failed to save to decide whether closing may go on.
 */
package law;

import com.vlsolutions.swing.docking.DockingDesktop;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import law.data.Data;
import law.data.Layer;
import law.data.MergedForm;
import law.data.UniversalRW;
import law.data.Writer;
import law.data.m.MLayer;
import law.data.w.WLayer;
import law.imex.pml.PmlWriter;
import law.navigator.Navigator;
import law.ui.CopySelectionDlg;
import law.ui.DuplicateLayerDlg;
import law.ui.LawFileChooser;
import law.ui.MLayerChooser;
import law.ui.SaveLayersDlg;
import law.ui.Statistics;
import law.views.CompareMLayersDlg;
import law.views.DaPanel;

import util.SAction;
import util.col.Cols;
import util.err.Log;
import util.err.UException;
import util.io.Format;
import util.io.XFile;

/**
 * Unordered bunch of stuff shared with the main frame {@link Law}.
 */
public class Kit
{
  /**
   * mFrame is assigned first because the Data constructor takes the frame's login name.
   */
  public Kit(Law aFrame, DockingDesktop aDesk)
  {
    mFrame = aFrame;
    mData = new Data(mFrame.getLoginName());
    mViewMngr = new ViewMngr(this,aDesk);
  }
  
  public Law getFrame() { return mFrame; }
  
  public Navigator getNavigator() { return mNavigator; }
  
  public Map<String,SAction> getActions() { return mActions; }
  
  public Data getData() { return mData; }
  
  /**
   * Returns true only when layers were added and their views queued. Returns false for a file
   * giving no layers, for a missing w-layer, and when the user picks Yes or Cancel at the conflict
   * prompt.
   */
  protected boolean openFile(XFile aFile)
  {
    List<? extends Layer> layers = new UniversalRW().readLayers(aFile, this);
    if (layers != null && !layers.isEmpty())
    {
      //////// Are there some layers already opened?
      WLayer wLayer = Cols.findElement(layers, WLayer.class);
      // The prompt appears only when both the current data and the file carry a w-layer. No, or
      // dismissing the dialog, goes on and keeps the current w-layer, so the file's w-layer is not
      // installed.
      if (mData.getWLayer() != null && wLayer != null)
      {
        int input = JOptionPane.showOptionDialog(null,                    
            "At least some of the layers are not compatible with the "+
            "current w-layer. \n"+
            "You should close the current layers first. \n" +
            "Do you want to close them?",
             "Warning", JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.WARNING_MESSAGE, null, null, null);
        if (input == JOptionPane.YES_OPTION)
        {
          // Closes the current layers and opens the file in their place, as File > Close and
          // File > Open do.
          SwingUtilities.invokeLater(() -> { if (mFrame.cmdFileClose()) mFrame.cmdFileOpen(aFile); });
          // The queued task reopens the file after closing, so this call itself reports nothing
          // opened.
          return false;
        } else if (input == JOptionPane.CANCEL_OPTION)
        {
          return false;  // User cancelled opening
        }
      }
      
      // With no w-layer loaded, the file must supply one, or nothing is added.
      if (mData.getWLayer() == null)
      {
        if (wLayer == null)
        {
          Log.uErr("No WLayer! Load a WLayer first.");
          return false;
        }
        mData.setWLayer(wLayer);
      }
      
      // The w-layer was handled above; only the other layers go through addLayer.
      for (Layer layer : layers)
        if (!(layer instanceof WLayer))
          mData.addLayer(layer);
      // The layers that the data refused get no views.
      layers.retainAll(mData.getLayers());
      
      // Records the file under the x.mruFiles option and then stores that option.
      mFrame.getOptions().updateList("x.mruFiles", aFile, 3);
      mFrame.getOptions().remember("x.mruFiles");
      
      // Views are built on the Swing event thread. The Thread object serves only as a Runnable and
      // is never started.
      SwingUtilities.invokeLater(new Thread()
      {
        @Override
        public void run()
        {
          addViews(layers);
        }
      });
      
      // Listeners are attached right away, so ViewMngr hears changes to every kept layer even
      // before its queued views exist.
      for (Layer layer : layers)
        layer.addLayerListener(mViewMngr);
      
      return true;
    }
    return false;
  }
  
  /** Adds views for the layers */
  protected void addViews(final List<? extends Layer> aLayers)
  {
    // First call only: builds actions and navigator, adds the w-layer views, titles the frame with
    // the w-layer's file and hands the action map to the frame under the key kit.
    if (mNavigator == null)
    {
      // The actions come first: the navigator's lists bind GoAuto and GoThere when they are built.
      addActions();
      mNavigator = mViewMngr.addNavigator();
      mViewMngr.addWViews(mData.getWLayer());
      mFrame.setTitle(mData.getWLayer().getFile());
      
      mFrame.addActions("kit",getActions());
    }
    
    // Only m-layers get views here; the w-layer views come from the first-call block above.
    for (Layer layer : aLayers)
      if (layer instanceof MLayer)
        mViewMngr.addMViews((MLayer)layer);
    // After the m-views, so that a new primary DA panel enables ViewChoosePrimary.
    mFrame.updateActions();
  }
  
  
  
  /**
   * Returns false when closing must not proceed. YES saves, and any layer left unsaved aborts the
   * close. CANCEL or a dismissed dialog aborts as well. NO discards the changes.
   */
  public boolean close()
  {
    // Without data there is nothing to save, so closing may proceed.
    if (mData == null)
      return true;
    
    Collection<Layer> modifiedLayers = mData.getModifiedLayers();
    if (!modifiedLayers.isEmpty())                      
    {//////// Are the unsaved changes in data?
      int answer = JOptionPane.showOptionDialog(null,
         "Some layers were modified, should I save them?",
         "Warning", JOptionPane.YES_NO_CANCEL_OPTION,
          JOptionPane.WARNING_MESSAGE, null, null, null);
      
      if (answer == JOptionPane.YES_OPTION)
      {
        // saveLayers returns the layers it did not save, skipped by the user or failed on write;
        // any such layer stops the close.
        if (!saveLayers(modifiedLayers).isEmpty())
          return false;
      }
      else if (answer == JOptionPane.CANCEL_OPTION || answer == JOptionPane.CLOSED_OPTION) 
        /////// User cancelled closing
        return false;
    }
    
    //////// Close everything!
    System.out.println("Closing");
    // Views are unregistered only once closing is certain.
    mViewMngr.unregisterDockables();
    return true;
  }
  
  /**
   * Prefers the layer shown in the primary DA panel, otherwise the first m-layer in Data,
   * otherwise null when there are none.
   */
  public MLayer getPrimaryLayer()
  {
    if (getPrimaryDaPanel() != null)
    {
      return getPrimaryDaPanel().getLayer();
    }
    else if (mData.getMLayers().size() > 0)
      return Cols.getFirstElement(mData.getMLayers());
    else
      return null;
  }
  
  public DaPanel getPrimaryDaPanel()
  {
    return mViewMngr.mPrimaryDaPanel;
  }
  
  //==========================================
  
  protected Law mFrame;
  /**
   * Owns the docked views; its mPrimaryDaPanel field is read directly by the Go commands and
   * PrimAction.
   */
  protected ViewMngr mViewMngr;

  // My components
  protected Navigator mNavigator;

  // Actions
  class LayerAction extends SAction
  {
    public LayerAction() {super();}

    public LayerAction(String aName) {super(aName);}

    /**
     * Enabled while Data holds at least one layer.
     */
    @Override public boolean isEnabled()
    {
      return !mData.getLayers().isEmpty();
    }
  }

  class MAction extends SAction
  {
    public MAction() {super();}

    public MAction(String aName) {super(aName);}

    /**
     * Enabled while Data holds at least one m-layer.
     */
    @Override public boolean isEnabled()
    {
      return !mData.getMLayers().isEmpty();
    }
  }

  class PrimAction extends SAction
  {
    public PrimAction() {super();}

    public PrimAction(String aName) {super(aName);}

    /**
     * Enabled only while ViewMngr has a primary DA panel.
     */
    @Override public boolean isEnabled()
    {
      return (mViewMngr.mPrimaryDaPanel != null);
    }
  }

  /**
   * Runs once, from addViews, before the navigator is built; handlers such as cmdGoWords read
   * mNavigator only when invoked. The map keys are what the frame receives through addActions.
   */
  protected void addActions()
  {
    mActions.put("FileSave",
      new LayerAction()
      {
        @Override public void a()
        {
          cmdFileSave();
        }
      });

    mActions.put("FileSaveAs",
      new LayerAction()
      {
        @Override public void a()
        {
          cmdFileSaveAs();
        }
      });

    mActions.put("FileSaveTo",
      new LayerAction()
      {
        @Override public void a()
        {
          cmdFileSaveTo();
        }
      });

    mActions.put("FileExport",
      new LayerAction()
      {
        @Override public void a()
        {
          cmdFileExport();
        }
      });

    mActions.put("FileClose",
      new LayerAction()
      {
        @Override public void a()
        {
          mFrame.cmdFileClose();
        }
      });

    mActions.put("GoWords",
      new LayerAction()
      {
        @Override public void a()
        {
          cmdGoWords();
        }
      });
    mActions.put("ViewChoosePrimary",
        new PrimAction()
        {
          @Override public void a()
          {
            mViewMngr.cmdViewChoosePrimaryDaPanel();
          }
        });
    mActions.put("ViewNewDaPanel",
      new SAction()
      {
        @Override public void a()
        {
          mViewMngr.cmdViewNewDaPanel();
        }
      });
    mActions.put("ViewViews",
      new SAction()
      {
        @Override public void a()
        {
          mViewMngr.cmdViewViews();
        }
      });
    mActions.put("LayersInfo",
      new LayerAction()
      {
        @Override public void a()
        {
          cmdLayersInfo();
        }
      });

    mActions.put("LayerDuplicate",
      new SAction()
      {
        @Override public void a()
        {
          cmdDuplicate();
        }
      });

    mActions.put("LayerApplySelection",
      new SAction()
      {
        @Override public void a()
        {
          cmdApplySelection();
        }
      });

    mActions.put("LayerRemoveUnselected",
        new SAction()
        {
          @Override public void a()
          {
            cmdRemoveUnselected();
          }
        });

    mActions.put("LayerCompare",
        new SAction()
        {
          @Override public void a()
          {
            cmdCompare();
          }
        });

    mActions.put("GoLemmas", 
      new SAction() 
      { 
        @Override public void a() { cmdGoLemmas(); }
      });

    mActions.put("GoTags",
      new SAction()
      {
        @Override public void a()
        {
          cmdGoTags();
        }
      });
    
    mActions.put("GoThere",
        new SAction()
        {
          @Override public void a()
          {
            cmdGoThere();
          }
        });
    mActions.put("GoBack",
        new SAction()
        {
          @Override public void a()
          {
            cmdGoBack();
          }
        });
    mActions.put("GoAuto",
        new SAction()
        {
          @Override public void a()
          {
            cmdGoAuto();
          }
        });

  }

  // Layer actions
  protected void cmdFileSave()
  {
    saveLayers(mData.getLayers());
  }

  /**
   * Works in two passes. First it asks for a PML target for each layer whose file is not already
   * PML. Then it writes the remaining layers with PmlWriter. Returns the layers skipped or failed;
   * an empty result means all were saved.
   */
  protected Collection<Layer> saveLayers(Collection<? extends Layer> aLayers)
  {
    setModifications();  // TODO: do not set modifications to layers that were not really modified!
    
    Collection<Layer> skippedLayers = new ArrayList<Layer>();
    for (Layer layer : aLayers)
    {
      System.out.println("file "+layer.getFile());
      // Layers already bound to a PML file are saved in place without a dialog.
      if (layer.getFile() != null && layer.getFile().format() == G.cPml)
        continue;
      
      Log.fine("saveLayers: "+layer);
      
      XFile file = LawFileChooser.savePml(mFrame, mFrame.getOptions().getSubtree("x.dlg.savefile"), layer);
      // A null file means the user cancelled the dialog for this layer; it is left out of the
      // writing pass.
      if (file == null)
      {
        skippedLayers.add(layer);
        continue;
      }
      
      layer.setFile(file);
    }

    // Works on a copy so that removing skipped layers leaves the caller's collection unchanged.
    Collection<Layer> layersToSave = new ArrayList<Layer>(aLayers);
    layersToSave.removeAll(skippedLayers);
    
    for (Layer layer : layersToSave)
    {
      Log.fine("Saving: %s to %s\n", layer, layer.getFile());
      try
      {
        new PmlWriter().saveLayer(layer, layer.getFile());
        // The modified flag is cleared only after a successful write, so a failed layer still
        // counts as modified when close checks.
        layer.setModified(false);
      }
      catch (UnsupportedEncodingException e)
      {
        Log.uErr("%s is not a supported encoding", layer.getFile().enc());
        skippedLayers.add(layer);
      }
      catch (IOException e)
      {
        Log.uErr(e,"IO Error");
        skippedLayers.add(layer);
      }  
    }
    return skippedLayers;
  }

  /**
   * Stamps each layer in Data with the login name and the current date in the yyyy-MM-dd pattern,
   * the same stamp for all of them.
   */
  protected void setModifications()
  {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String nowStr = dateFormat.format(Calendar.getInstance().getTime());

    // Set modifications
    for (Layer layer : mData.getLayers())
    {
      layer.setModification(mFrame.getLoginName(), nowStr);
    }
  }

  /**
   * Saves only the layers chosen in the dialog; the returned skipped layers are not reported
   * further.
   */
  protected void cmdFileSaveAs()
  {
    SaveLayersDlg dlg = new SaveLayersDlg(mFrame, mData.getLayers());
    if (!dlg.accepted())
      return;
    saveLayers(dlg.getLayersToSave());
  }

  protected void cmdFileSaveTo()
  {
    JOptionPane.showMessageDialog(mFrame, "TODO");
  }

  /**
   * Offers every registered format except PML, preselecting the first, and lets the chosen
   * format's writer export from this kit.
   */
  protected void cmdFileExport()
  {
    setModifications();
    
    Collection<Format> formats = mFrame.getFormats().getFormats();
    // PML is left out of the choices; saving covers it.
    formats.remove(G.cPml);
    Format format = (Format)JOptionPane.showInputDialog(mFrame,"Select format to export to", "Export", 
        JOptionPane.PLAIN_MESSAGE, null, formats.toArray(), Cols.getFirstElement(formats));
    // Null when the user cancels the format choice.
    if (format == null)
      return;
    
    try
    {
      ((Writer)format.getWriter()).saveImp(this); 
    }
    catch (IOException e)
    {
      Log.uErr(e,"IO Error");
    }
    catch (UException e)
    {
      // The format refuses the layer, e.g. an ambiguous word in WTL or TNT.
      Log.uErr(e.getMessage());
    }
    
  }

  protected void cmdFileStart()
  {
  }

  /**
   * Requires mNavigator, which exists only after the first addViews.
   */
  public void cmdGoWords()
  {
    mNavigator.focusWords();
  }
  
  /**
   * This and the other Go commands below do nothing without a primary DA panel.
   */
  protected void cmdGoLemmas()
  {
    if (mViewMngr.mPrimaryDaPanel != null)
      mViewMngr.mPrimaryDaPanel.cmdGoToLemmas();
  }
  
  protected void cmdGoTags()
  {
    if (mViewMngr.mPrimaryDaPanel != null)
      mViewMngr.mPrimaryDaPanel.cmdGoToTags();
  }
  
  protected void cmdGoThere()
  {
    if (mViewMngr.mPrimaryDaPanel != null)
      mViewMngr.mPrimaryDaPanel.cmdGoThere();
  }
  protected void cmdGoBack()
  {
    if (mViewMngr.mPrimaryDaPanel != null)
      mViewMngr.mPrimaryDaPanel.cmdGoBack();
  }
  
  public void cmdGoAuto()
  {
    if (mViewMngr.mPrimaryDaPanel != null)
      mViewMngr.mPrimaryDaPanel.cmdGoAuto();
  }  

  // Layer commands
  protected void cmdLayersInfo()
  {
    // Layers are stamped with the current user and date before the statistics dialog reads them.
    setModifications();
    
    Statistics dlg = new Statistics(mFrame, mData.getLayers());
    dlg.setVisible(true);
  }

  /**
   * Duplicates the m-layer picked in the dialog, preselecting the primary one, under the entered
   * id. Adds the copy to Data and opens a DA panel for it if the dialog asks.
   */
  protected void cmdDuplicate()
  {
    DuplicateLayerDlg dlg = new DuplicateLayerDlg(mFrame, mData.getMLayersList(), getPrimaryLayer());
    if (!dlg.accepted())
      return;
    MLayer newLayer = dlg.getLayer().duplicate(dlg.getId());
    mData.addLayer(newLayer);
    if (dlg.openDaPanel())
      mViewMngr.cmdViewNewDaPanel(newLayer);
  }

  /**
   * After the dialog and a confirmation, the target layer takes its selection from the source
   * layer. A refusal from the layer arrives as UException and is shown to the user.
   */
  protected void cmdApplySelection()
  {
    CopySelectionDlg dlg = new CopySelectionDlg(mFrame, new ArrayList(mData.getMLayers()),null,null);
    if (!dlg.accepted())
      return;
    if (JOptionPane.showConfirmDialog(
            mFrame, 
            "Are you sure? All existing selections will be lost!",
            "Confirmation",  
            JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;
    try
    {
      dlg.getTargetLayer().applySelection(dlg.getSrcLayer(), dlg.getIgnoreLemmas());
    }
    catch (UException e) { Log.uErr(e.getMessage()); }
  }

  /**
   * The user picks an m-layer, with the primary one preselected; after confirmation its unselected
   * items are deleted.
   */
  protected void cmdRemoveUnselected()
  {
    MLayer selectedLayer = MLayerChooser.showDlg(this, "Select the layer to modify", getPrimaryLayer());
    if (selectedLayer == null)
      return;
    
    if (JOptionPane.showConfirmDialog(
        mFrame, 
        "Are you sure? All unselected items will be deleted!",
        "Confirmation",  
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;
    
    selectedLayer.removeUnselected();
  }

  /**
   * Needs at least two m-layers. Compares layer A with layer B using the dialog's missing, extra
   * and lemma options, then adds the merged forms to the navigator as a list named by the dialog.
   */
  protected void cmdCompare()
  {
    if (mData.getMLayers().size() < 2)
    {
      JOptionPane.showMessageDialog(mFrame, "You need at least 2 m-layers.");
      return;
    }
    CompareMLayersDlg dlg = new CompareMLayersDlg(mFrame, mData.getMLayersList());
    if (!dlg.accepted())
      return;
    List<MergedForm> forms = dlg.getLayerA().
        compare(dlg.getLayerB(), dlg.getRecordMissing(), dlg.getRecordExtra(), dlg.getIgnoreLemmas());
    mNavigator.addList(dlg.getFormList(), forms);
  }


  //==========================================
  protected Map<String,SAction> mActions = new HashMap<String,SAction>();
  protected Data mData;
}

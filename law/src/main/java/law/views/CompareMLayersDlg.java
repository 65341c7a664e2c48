package law.views;

import java.awt.Frame;
import java.util.List;

import javax.swing.JPanel;

import law.data.m.MLayer;

import util.ui.StdDialog;

/**
 * A dialog to choose the two layers we want to compare.
 *
 * <p>When using a dialog like this, you have to instantiate it
 * and then show it. When the user closes the dialog, you can
 * inspect the chosen layers and options.</p>
 *
 * <p>Delegates all its queries to
 * {@link law.views.CompareMLayersPanel}.</p>
 */
public class CompareMLayersDlg extends StdDialog {

  /**
   * The layers are kept as given, not copied.
   */
  private final List<MLayer> mLayers;

  private CompareMLayersPanel mPanel;

  public CompareMLayersDlg(Frame aOwner,
                           List<MLayer> aLayers) {
    super(aOwner, "Select Layers to Compare", true);
    mLayers = aLayers;
    initUi();
  }

  /**
   * The getters read the panel's controls directly, so they work only after createMainPanel has
   * set mPanel.
   */
  public MLayer getLayerA() {
    return mPanel.layerAList.getSelectedValue();
  }

  public MLayer getLayerB() {
    return mPanel.layerBList.getSelectedValue();
  }

  public boolean getRecordMissing() {
    return mPanel.bMissesCheck.isSelected();
  }

  public boolean getRecordExtra() {
    return mPanel.bHasExtraCheck.isSelected();
  }

  public boolean getIgnoreLemmas() {
    return mPanel.ignoreLemmasCheck.isSelected();
  }

  public String getFormList() {
    return mPanel.formListName.getText();
  }

  /**
   * Builds the panel from the constructor's layers and keeps it for the getters.
   */
  @Override
  protected JPanel createMainPanel() {
    mPanel = new CompareMLayersPanel(mLayers);
    return mPanel;
  }
}

package law.views;

import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import law.data.m.MLayer;

import util.ui.GBC;
import util.ui.list.SingleSelectionList;

/**
 * The controls of {@link CompareMLayersDlg}, which reads them directly: layer A (the reference),
 * layer B (the tested one), what counts as a difference, and the name of the navigator list that
 * receives the forms that differ.
 */
public class CompareMLayersPanel extends JPanel {

  SingleSelectionList<MLayer> layerAList, layerBList;
  /** Record a form where B lacks an analysis that A has. */
  JCheckBox bMissesCheck;
  /** Record a form where B has an analysis that A lacks. */
  JCheckBox bHasExtraCheck;
  /** Compare the analyses by their tags only. */
  JCheckBox ignoreLemmasCheck;
  JTextField formListName;

  /**
   * The first layer is preselected as A and the second as B, so at least two layers are needed.
   */
  public CompareMLayersPanel(List<MLayer> aLayers) {
    super(new GridBagLayout());

    layerAList = new SingleSelectionList<MLayer>(aLayers);
    layerBList = new SingleSelectionList<MLayer>(aLayers);
    layerAList.setSelectedIndex(0);
    layerBList.setSelectedIndex(1);

    bMissesCheck = new JCheckBox("B misses", true);
    bMissesCheck.setToolTipText("List the forms where layer B lacks an analysis of layer A");
    bHasExtraCheck = new JCheckBox("B has extra", true);
    bHasExtraCheck.setToolTipText("List the forms where layer B has an analysis that layer A lacks");
    ignoreLemmasCheck = new JCheckBox("Ignore lemmas");
    ignoreLemmasCheck.setToolTipText("Check to consider two analyses equal if they have the same tag");
    formListName = new JTextField("Differences");

    add(new JLabel("Layer A"), new GBC(0, 0).setInsets(5).setAnchor(GBC.NORTHWEST).setFill(GBC.NONE));
    add(new JLabel("Layer B"), new GBC(1, 0).setInsets(5).setAnchor(GBC.NORTHWEST).setFill(GBC.NONE));
    add(new JScrollPane(layerAList),
        new GBC(0, 1, 1, 5).setInsets(5).setAnchor(GBC.NORTHWEST).setWeight(100, 100).setFill(GBC.BOTH));
    add(new JScrollPane(layerBList),
        new GBC(1, 1, 1, 5).setInsets(5).setAnchor(GBC.NORTHWEST).setWeight(100, 100).setFill(GBC.BOTH));
    add(bMissesCheck, new GBC(0, 6, 2, 1).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));
    add(bHasExtraCheck, new GBC(0, 7, 2, 1).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));
    add(ignoreLemmasCheck, new GBC(0, 8, 2, 1).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));
    add(new JLabel("Name of the result list"), new GBC(0, 9, 2, 1).setInsets(5).setAnchor(GBC.WEST).setFill(GBC.NONE));
    add(formListName, new GBC(0, 10, 2, 1).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));
  }
}

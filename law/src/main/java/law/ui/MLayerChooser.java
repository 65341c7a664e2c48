package law.ui;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.JOptionPane;

import law.Kit;
import law.data.m.MLayer;

public class MLayerChooser {
  /**
   * Shows dialog for selecting one of the mlayers.
   */
  public static MLayer showDlg(Kit aKit, String aPrompt, MLayer aDefLayer) {
    return showDlg(aKit.getFrame(), aKit.getData().getMLayers(), aPrompt, aDefLayer);
  }

  /**
   * Returns null when the user cancels. aDefLayer is preselected.
   */
  public static MLayer showDlg(Frame aFrame, Collection<MLayer> aMLayers, String aPrompt,
    MLayer aDefLayer)
  {
    Object[] possibleValues = aMLayers.toArray();
    Object selectedValue = JOptionPane.showInputDialog(aFrame, aPrompt, "Layer Selection", JOptionPane.PLAIN_MESSAGE, null, possibleValues, aDefLayer);
    return (MLayer)selectedValue;
  }


}

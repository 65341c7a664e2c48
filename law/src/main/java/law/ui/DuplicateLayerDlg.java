/*
 * Modal dialog that asks which layer to duplicate, the id for the copy, and whether to show the
 * DaPanel afterwards. The constructor stores the layers, builds the UI and preselects a default.
 * validateInput refuses an empty id, and only after that check copies the list choice, the id text
 * and the checkbox into the fields that getLayer, getId and openDaPanel return. Before a
 * successful confirmation these return null, null and false.
 */
package law.ui;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import law.data.m.MLayer;

import util.ui.GBC;
import util.ui.StdDialog;
import util.ui.list.SingleSelectionList;

public class DuplicateLayerDlg extends StdDialog {

    private List<MLayer> mLayers;
    private MLayer mLayer;
    private String mId;
    private boolean mOpenDaPanel;

    private SingleSelectionList<MLayer> mLayerList;
    private JTextField mIdField;
    private JCheckBox mOpenDaPanelCheck;

    public DuplicateLayerDlg(Frame aOwner, List<MLayer> aLayers, MLayer aDefLayer) {
        super(aOwner, "Duplicate Layer", true);
        initI(aLayers, aDefLayer);
    }

    public MLayer getLayer() {
        return mLayer;
    }

    public String getId() {
        return mId;
    }

    public boolean openDaPanel() {return mOpenDaPanel;}

    /**
     * mLayers must be set before initUi, because createMainPanel builds the list from it. A null
     * default means the first layer, and an empty list throws IndexOutOfBoundsException.
     */
    private void initI(List<MLayer> aLayers, MLayer aDefLayer) {
        mLayers = aLayers;
        initUi();

        if (aDefLayer == null) {
            aDefLayer = mLayers.get(0);
        }

        mLayerList.setSelectedIndex(mLayers.indexOf(aDefLayer));
    }

    @Override
    protected JPanel createMainPanel() {
        mLayerList = new SingleSelectionList<>(mLayers);
        mIdField = new JTextField();
        // Mnemo removes the ampersand and makes the letter after it the mnemonic, here D. The two
        // labels below point their mnemonics at the list and at the id field.
        mOpenDaPanelCheck = Mnemo.checkBox("Show &DaPanel");

        JPanel panel = new JPanel(new GridBagLayout());
        panel.add(Mnemo.label("&Layer To Duplicate", mLayerList), new GBC(0, 0).setInsets(5).setAnchor(GBC.NORTHWEST).setFill(GBC.NONE));
        panel.add(new JScrollPane(mLayerList), new GBC(0, 1, 2, 5).setInsets(5).setAnchor(GBC.NORTHWEST).setWeight(100, 100).setFill(GBC.BOTH));

        panel.add(Mnemo.label("New Layer &Id:", mIdField), new GBC(0, 6).setInsets(5).setAnchor(GBC.WEST).setFill(GBC.HORIZONTAL));
        panel.add(mIdField, new GBC(1, 6).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));
        panel.add(mOpenDaPanelCheck, new GBC(0, 7).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));

        return panel;
    }

    @Override
    protected boolean validateInput() {
        // Only the empty string is refused. Focus goes back to the field so the user can type an
        // id at once.
        if (mIdField.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "Select a non-empty id", "Error", JOptionPane.ERROR_MESSAGE);
            mIdField.requestFocus();
            return false;
        }
        mId = mIdField.getText();
        mLayer = mLayerList.getCurItem();
        mOpenDaPanel = mOpenDaPanelCheck.isSelected();
        return true;
    }

}

/*
 * Modal dialog for picking a source and a target layer from one list of MLayer objects, plus an
 * ignore-lemmas flag, for copying a selection between layers. Each constructor stores the layers,
 * builds the UI and preselects the defaults. On confirmation, validateInput rejects two equal
 * rows, and only after that check copies the choices into the fields the getters return. Until a
 * confirmation succeeds, the getters return null, null and false.
 */
package law.ui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import law.data.m.MLayer;

import util.ui.GBC;
import util.ui.StdDialog;
import util.ui.list.SingleSelectionList;

public final class CopySelectionDlg extends StdDialog {

    /**
     * Both lists show this same list, so it must be set before initUi, because createMainPanel
     * builds both lists from it.
     */
    private List<MLayer> mLayers;
    /**
     * Filled only by a successful validateInput.
     */
    private MLayer mSrcLayer;
    private MLayer mTargetLayer;
    private boolean mIgnoreLemmas;

    /**
     * Both views show the same mLayers, so their indexes name the same layers and can be compared
     * directly.
     */
    private SingleSelectionList<MLayer> mSrcList, mTargetList;
    private JCheckBox mIgnoreLemmasCheck;

    public CopySelectionDlg(Frame aOwner, List<MLayer> aLayers, MLayer aDefSrc, MLayer aDefTarget) {
        super(aOwner, "Copy selection", true);
        initI(aLayers, aDefSrc, aDefTarget);
    }

    public CopySelectionDlg(Dialog aOwner, List<MLayer> aLayers, MLayer aDefSrc, MLayer aDefTarget) {
        super(aOwner, "Copy selection", true);
        initI(aLayers, aDefSrc, aDefTarget);
    }

    public MLayer getSrcLayer() {
        return mSrcLayer;
    }

    public MLayer getTargetLayer() {
        return mTargetLayer;
    }

    public boolean getIgnoreLemmas() {
        return mIgnoreLemmas;
    }

    /**
     * The order matters: createMainPanel reads mLayers, and the lists exist only after initUi, so
     * the preselection comes last.
     */
    private void initI(List<MLayer> aLayers, MLayer aDefSrc, MLayer aDefTarget) {
        mLayers = aLayers;
        initUi();

        // A null default falls back to the first layer, and an empty list makes get(0) throw
        // IndexOutOfBoundsException. With both defaults null, both lists start on the same row,
        // which validateInput refuses until one of them is changed.
        if (aDefSrc == null) {
            aDefSrc = mLayers.get(0);
        }
        if (aDefTarget == null) {
            aDefTarget = mLayers.get(0);
        }

        // indexOf compares with equals, so a default that is not in the list gives -1.
        mSrcList.setSelectedIndex(mLayers.indexOf(aDefSrc));
        mTargetList.setSelectedIndex(mLayers.indexOf(aDefTarget));
    }

    @Override
    protected JPanel createMainPanel() {
        mSrcList = new SingleSelectionList<MLayer>(mLayers);
        mTargetList = new SingleSelectionList<MLayer>(mLayers);
        mIgnoreLemmasCheck = new JCheckBox("Ignore lemmas");
        mIgnoreLemmasCheck.setToolTipText(
                "Check to copy selection from source item to the target item if they have the same tag");
        JTextArea help = new JTextArea("The selection will be copied from the source layer to the target layer.\n" +
                "An item (lemma+tag) in the target layer will be selected iff there is an equal item in the source layer. \n" +
                "If lemmas are ignored, two items are considered equal if they have the same tag.");
        help.setEditable(false);

        JPanel panel = new JPanel(new GridBagLayout());

        // Layout: the labels sit in row 0, and the two scrolled lists sit side by side in rows 1-5
        // and take all spare space. The checkbox and the help text each span both columns, in rows
        // 6 and 7.
        panel.add(new JLabel("Source Layer"), new GBC(0, 0).setInsets(5).setAnchor(GBC.NORTHWEST).setFill(GBC.NONE));
        panel.add(new JLabel("Target Layer"), new GBC(1, 0).setInsets(5).setAnchor(GBC.NORTHWEST).setFill(GBC.NONE));
        panel.add(new JScrollPane(mSrcList),
                new GBC(0, 1, 1, 5).setInsets(5).setAnchor(GBC.NORTHWEST).setWeight(100, 100).setFill(GBC.BOTH));
        panel.add(new JScrollPane(mTargetList),
                new GBC(1, 1, 1, 5).setInsets(5).setAnchor(GBC.NORTHWEST).setWeight(100, 100).setFill(GBC.BOTH));
        panel.add(mIgnoreLemmasCheck,
                new GBC(0, 6, 2, 1).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));
        panel.add(help,
                new GBC(0, 7, 2, 1).setInsets(5).setAnchor(GBC.WEST).setWeight(100, 0).setFill(GBC.HORIZONTAL));

        return panel;
    }

    @Override
    protected boolean validateInput() {
        // Equal indexes mean the same layer, because both lists share mLayers. The dialog stays
        // open and no result field is changed.
        if (mSrcList.getCurIdx() == mTargetList.getCurIdx()) {
            JOptionPane.showMessageDialog(this, "Error - cannot copy selection to itself", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The results are stored only after the check passes, so a refused attempt leaves the
        // earlier values in place.
        mSrcLayer = mSrcList.getCurItem();
        mTargetLayer = mTargetList.getCurItem();
        mIgnoreLemmas = mIgnoreLemmasCheck.isSelected();
        return true;
    }

}

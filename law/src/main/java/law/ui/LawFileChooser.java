/*
 * File chooser with an accessory panel that turns import/export on and picks a format and an
 * encoding, wrapped in static helpers for opening, saving PML and exporting. Each helper builds a
 * chooser, which restores the directory, import flag, format, encoding and size from its Options
 * subtree. The helper then sets the import checkbox to suit the task and shows the dialog.
 * getSelectedXFile turns the chosen file into an XFile: with import/export off it is UTF-8 PML,
 * and otherwise it uses the accessory's format and encoding. Approval writes the state back, so
 * the next chooser on the same subtree starts where this one ended.
 */
package law.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import law.G;
import law.Kit;
import law.data.Layer;

import util.io.Encoding;
import util.io.Format;
import util.io.IO;
import util.io.XFile;
import util.io.format.FormatCombo;
import util.opt.Options;
import util.ui.EncodingCombo;
import util.ui.GBC;

/**
 * Wrapper of a JFileChooser with nicely formatted and correctly working accessory.
 * Also remembers window size.
 */
public class LawFileChooser extends JFileChooser {
  public static XFile open(Component aParent, Options aPrefs, Collection<Format> aFormats) {
    LawFileChooser fc = new LawFileChooser(aPrefs, aFormats);
    // This overrides any restored import flag. If the flag was on, unchecking runs
    // setImport(false) through the item listener, so in either case the combos end at PML and
    // UTF-8.
    fc.mOptionsPanel.mImportCheck.setSelected(false);
    if (fc.showOpenDialog(aParent) != APPROVE_OPTION) return null;
    return fc.getSelectedXFile();
  }

  /**
   * Shortcut for save dialog for pml files.
   */
  public static XFile savePml(Component aParent, Options aPrefs, Layer aLayer) {
    LawFileChooser fc = new LawFileChooser(aPrefs, Arrays.asList(new Format[]{G.cPml}));
    // The help text must be set before the dialog is shown, because createDialog reads mHelpPanel.
    fc.addHelpText("Enter a name of a file to save the %s (%s) layer to.", aLayer.getId(), aLayer.getDescription());
    fc.mOptionsPanel.mImportCheck.setSelected(false);
    if (fc.showSaveDialog(aParent) != APPROVE_OPTION) return null;
    return fc.getSelectedXFile();
  }


  public static XFile export(Component aParent, Options aPrefs, Format aFormat) {
    LawFileChooser fc = new LawFileChooser(aPrefs, Arrays.asList(new Format[]{aFormat}));
    fc.addHelpText("Enter a name of a file to export to.");
    // Export always uses the given format: the checkbox is forced on and disabled, so the user
    // cannot fall back to plain PML.
    fc.mOptionsPanel.mImportCheck.setSelected(true);
    fc.mOptionsPanel.mImportCheck.setEnabled(false);
    if (fc.showSaveDialog(aParent) != APPROVE_OPTION) return null;
    return fc.getSelectedXFile();
  }

  public static XFile export(Kit aKit, Format aFormat) {
    // All exports share the "x.dlg.export" subtree, so they remember one directory and one size.
    return export(aKit.getFrame(), aKit.getFrame().getOptions().getSubtree("x.dlg.export"), aFormat);
  }

  public LawFileChooser(Options aPrefs, Collection<Format> aFormats) {
    mOptionsPanel = new FCAccessory(aFormats);
    setAccessory(mOptionsPanel);
    // This sets the combos to PML and UTF-8 before restoreState runs. The item listener fires only
    // on a change, so a stored flag that is off would otherwise leave the combos enabled.
    mOptionsPanel.setImport(false);
    mPrefs = aPrefs;
    restoreState();
  }


  public XFile getSelectedXFile() {
    // When the checkbox is off, the combos are ignored.
    if (mOptionsPanel.mImportCheck.isSelected()) {
      return new XFile(getSelectedFile(), mOptionsPanel.getEnc(), mOptionsPanel.mFormatCombo.getSelectedItem());
    } else {
      return new XFile(getSelectedFile(), Encoding.cUtf8, G.cPml);
    }
  }

  @Override public void approveSelection() {
    super.approveSelection();
    // State is saved only on approval, so a cancelled dialog leaves the stored directory and
    // choices unchanged.
    rememberState();
  }


  /**
   * Each call replaces the earlier panel, so only the last text is shown. The text is built with
   * String.format from aFormat and aParams.
   */
  public void addHelpText(String aFormat, Object... aParams) {
    mHelpPanel = new JPanel();
    mHelpPanel.add(new JLabel(String.format(aFormat, aParams)), BorderLayout.CENTER);
  }


  @Override protected JDialog createDialog(Component parent) throws HeadlessException {
    JDialog dlg = super.createDialog(parent);
    // After the panel is added, the dialog is packed and centered again so the extra row fits. The
    // saved window position is applied last, so it takes precedence over the centering.
    if (mHelpPanel != null) {
      Container contentPane = dlg.getContentPane();
      contentPane.add(mHelpPanel, BorderLayout.NORTH);
      dlg.pack();
      dlg.setLocationRelativeTo(parent);
    }
    mPrefs.restoreWndPos(dlg);
    return dlg;
  }



  /** Accessory panel. */
  static class FCAccessory extends JPanel {
    JCheckBox mImportCheck;
    EncodingCombo mEncCombo;
    FormatCombo mFormatCombo;

    public FCAccessory(Collection<Format> aFormats) {
      initUi(aFormats);
    }

    void initUi(Collection<Format> aFormats) {
      mImportCheck = new JCheckBox("Import/Export");
      mFormatCombo = new FormatCombo(aFormats);
      mEncCombo = new EncodingCombo();

      uiBehavior();
      uiLayout();
    }

    /**
     * Turning import off resets the combos to PML and UTF-8 and locks them, so they show what
     * getSelectedXFile returns in that case.
     */
    protected void setImport(boolean aImport) {
      if (aImport) {
        mFormatCombo.setEnabled(true);
        mEncCombo.setEnabled(true);
      } else {
        mFormatCombo.setEnabled(false);
        mEncCombo.setEnabled(false);
        mFormatCombo.setSelectedItem(G.cPml);
        mEncCombo.setSelectedItem(Encoding.cUtf8);
      }
    }

    private void uiBehavior() {
      mImportCheck.addItemListener(new ItemListener() {
        @Override public void itemStateChanged(ItemEvent e) {
          setImport(e.getStateChange() == ItemEvent.SELECTED);
        }
      });
      // if PML format is selected, force UTF-8 encoding, disable the enc combo
      mFormatCombo.addActionListener(new ActionListener() {
        @Override public void actionPerformed(ActionEvent e) {
          if (mFormatCombo.getSelectedItem() == G.cPml) {
            mEncCombo.setSelectedItem(Encoding.cUtf8);
            mEncCombo.setEnabled(false);
          } else {
            mEncCombo.setEnabled(true);
          }
        }
      });
    }

    private void uiLayout() {
      setLayout(new GridBagLayout());
      // Column 0 holds the labels and column 1 the combos, which stretch horizontally. The
      // checkbox spans both columns in row 0.
      GBC col0C = new GBC(0, 0).setAnchor(GBC.LINE_START).setInsets(0, 10, 10, 0);
      GBC col1C = col0C.clone().incX().setWeight(100, 0).setFill(GBC.HORIZONTAL);
      add(mImportCheck, col0C.clone().setW(2));
      add(new JLabel("Format:"), col0C.incY());   add(mFormatCombo, col1C.incY());
      add(new JLabel("Encoding:"), col0C.incY());   add(mEncCombo, col1C.incY());
      // An empty panel with full weight takes up the spare space, which keeps the controls packed
      // at the top.
      add(new JPanel(), new GBC(0, 3, 2, 1).setWeight(100, 100));
    }

    //<editor-fold defaultstate="collapsed" desc="Getters/Setters">
    Encoding getEnc() {
      return mEncCombo.getSelectedItem();
    }
    //</editor-fold>
  }


  protected void restoreState() {
    // These keys match the ones rememberState writes. Encoding and format are restored only when
    // the stored import flag is on, and a missing format key falls back to PML's id.
    String dir = mPrefs.getString("dir");
    if (dir != null) {
      setCurrentDirectory(new File(dir));
    }
    boolean imex = mPrefs.getBool("imex", false);
    mOptionsPanel.mImportCheck.setSelected(imex);
    if (imex) {
      mOptionsPanel.mEncCombo.setSelectedItem(mPrefs.getEnc("enc"));
      Format format = IO.formats().getById(mPrefs.getString("format", G.cPml.getId()));
      mOptionsPanel.mFormatCombo.setSelectedItem(format);
    }
    // When no size is stored, the chooser keeps its current size.
    setSize(mPrefs.getDim("size", getSize()));
  }

  protected void rememberState() {
    // Climbs from the chooser through the content pane, the layered pane and the root pane to the
    // JDialog built by createDialog.
    mPrefs.saveWndPos((JDialog)getParent().getParent().getParent().getParent());
    mPrefs.set("dir", getSelectedFile().getParent());
    boolean imex = mOptionsPanel.mImportCheck.isSelected();
    mPrefs.set("imex", imex);
    // Encoding and format are written only when import/export is on; otherwise the old stored
    // values stay.
    if (imex) {
      mPrefs.set("enc", mOptionsPanel.getEnc().getId());
      mPrefs.set("format", mOptionsPanel.mFormatCombo.getSelectedItem().getId());
    }
    mPrefs.remember("dir", "enc", "xywh");
  }

  JPanel mHelpPanel;
  FCAccessory mOptionsPanel;
  Options mPrefs;
}

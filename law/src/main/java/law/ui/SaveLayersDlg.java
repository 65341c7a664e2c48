/*
 * Modal dialog with one table row per layer, showing a save checkbox, the layer id, its current
 * file, a new file and a Browse button. The per-row state lives in three lists kept parallel to
 * mLayers by index. createDefaults fills these lists before initUi builds the table, and the table
 * model reads and writes them. After the dialog closes, getLayersToSave applies the changed files
 * to the layers and returns the layers to write.
 */
package law.ui;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import law.G;
import law.data.Layer;

import util.SAction;
import util.io.Encoding;
import util.io.XFile;
import util.ui.Frame;
import util.ui.StdDialog;

public class SaveLayersDlg extends StdDialog {
  
  private List<Layer> mLayers;
  
  
  public SaveLayersDlg(Frame aOwner, Collection<Layer> aLayers) {
    super(aOwner, "Save Layers", true);
    // The copy fixes the row order, so row indexes match the parallel lists.
    mLayers = new ArrayList<>(aLayers);
    createDefaults();
    initUi();
  }
  
  
  /**
   * Row i of each list belongs to mLayers.get(i). createDefaults adds exactly one entry per layer
   * to each list.
   */
  private List<Boolean> mSaveLayers = new ArrayList<>();
  private List<File> mNewFiles = new ArrayList<>();
  private List<JButton> mBrowseButtons = new ArrayList<>();

  protected void createDefaults() {
    // Every layer starts checked, with its current file as the new file.
    for (int layerIdx = 0; layerIdx < mLayers.size(); layerIdx++) {
      mSaveLayers.add(true);
      // A layer made in memory, e.g. by Duplicate, has no file yet.
      XFile file = mLayers.get(layerIdx).getFile();
      mNewFiles.add(file == null ? null : file.file());
      // A final copy of the loop index for the anonymous action to use.
      final int row = layerIdx;
      mBrowseButtons.add(new JButton(new SAction("Browse") {
        @Override
        public void a() {
          // The owner is the util.ui.Frame passed to the constructor. The save chooser remembers
          // its state under "x.dlg.savefile".
          XFile newFile = LawFileChooser.savePml(SaveLayersDlg.this, ((Frame) getOwner()).getOptions().getSubtree("x.dlg.savefile"), mLayers.get(row));
          if (newFile != null) {
            // The list is changed directly, without a table-model event, so repaint makes the
            // table show the new file.
            mNewFiles.set(row, newFile.file());
            repaint();
          }
        }
      }));
    }
  }


  
  @Override protected JPanel createMainPanel() {
    JPanel panel = new JPanel();
    panel.add(createLayerTable());
    return panel;
  }
  
  protected JTable createLayerTable() {
    JTable table = new JTable(new SaveLayersTableModel());
    // Column 4 holds real JButtons, which the custom renderer paints as themselves. A renderer
    // only paints, so clicks are handled by JTableButtonMouseListener.
    TableCellRenderer defaultRenderer = table.getDefaultRenderer(JButton.class);
    table.setDefaultRenderer(JButton.class, new JTableButtonRenderer(defaultRenderer));
    table.addMouseListener(new JTableButtonMouseListener(table));
    return table;
  }

  class SaveLayersTableModel extends AbstractTableModel {
    List<String> mColumnNames = Arrays.asList("Save", "Layer id", "Orig file", "New File", "");

    @Override public int getColumnCount() { return mColumnNames.size(); }
    @Override public int getRowCount() { return mLayers.size(); }
    @Override public String getColumnName(int column) { return mColumnNames.get(column); }

    /**
     * The column class picks JTable's renderer and editor: Boolean gives a checkbox, and JButton
     * goes to the custom renderer.
     */
    @Override public Class<?> getColumnClass(int columnIndex) {
      switch(columnIndex) {
        case 0: return Boolean.class;
        case 1: return String.class;
        case 2: return XFile.class;
        case 3: return File.class;
        case 4: return JButton.class;
        default: return null;
      }
    }

    /**
     * Only the save flag and the new file can be edited in place.
     */
    @Override public boolean isCellEditable(int rowIndex, int columnIndex) {
      return columnIndex == 0 || columnIndex == 3;
    }

    @Override public Object getValueAt(int row, int col) {
      Layer layer = mLayers.get(row);
      switch(col) {
        case 0: return mSaveLayers.get(row);
        case 1: return layer.getId();
        case 2: return layer.getFile();
        case 3: return mNewFiles.get(row);
        case 4: return mBrowseButtons.get(row);
      }
      return null;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      if (columnIndex == 0) mSaveLayers.set(rowIndex, (Boolean)aValue);
      else if (columnIndex == 3) mNewFiles.set(rowIndex, (File)aValue);
    }
  }

  class JTableButtonRenderer implements TableCellRenderer {
    private TableCellRenderer mDefaultRenderer;

    public JTableButtonRenderer(TableCellRenderer renderer) { mDefaultRenderer = renderer; }

    @Override public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      System.out.printf("[%d:%d] rend: %s\n", row, column, value != null ? value.getClass() : "null");
      // Components, here the Browse buttons, are drawn as themselves; any other value goes to the
      // default renderer.
      if (value instanceof Component) return (Component) value;
      return mDefaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
  }


  /**
   * Gives each checked layer whose file was changed the new file, as PML, and returns the checked
   * layers that have a file; a file left unchanged stays the layer's own, in its format.
   */
  public List<Layer> getLayersToSave() {
    List<Layer> layers = new ArrayList<>();
    for (int row = 0; row < mLayers.size(); row++) {
      // A checked row with no new file, such as an in-memory layer that was never browsed, is left
      // out.
      if (mSaveLayers.get(row) && mNewFiles.get(row) != null) {
        XFile file = mLayers.get(row).getFile();
        // File.equals compares paths, so a layer whose new file equals its old file keeps its
        // XFile with the same format and encoding.
        if (file == null || !mNewFiles.get(row).equals(file.file()))
          mLayers.get(row).setFile(new XFile(mNewFiles.get(row), Encoding.cUtf8, G.cPml));
        layers.add(mLayers.get(row));
      }
    }
    return layers;
  }

  @Override
  protected boolean validateInput() {
    return true;
  }

}

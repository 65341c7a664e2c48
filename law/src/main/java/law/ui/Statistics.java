/*
 * Modal dialog that lets the user pick one of the given layers from a combo box and shows a text
 * summary of it in a scrolling text area. comboChanged reads the combo box and text area that
 * createMainPanel creates, so the constructor calls it only after initUi. Each selection change
 * rebuilds the text, and the summary depends on the layer's runtime type: an MLayer adds its size,
 * its ambiguity count and its modifications to the id and description line that every layer gets.
 */
package law.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import law.data.Layer;
import law.data.m.MLayer;
import law.data.w.WLayer;

import util.col.MultiMap;
import util.ui.GBC;
import util.ui.StdDialog;

/**
 * Dialog showing basic information about the layers.
 */
public class Statistics extends StdDialog {
	
	/**
	 * Copy of the constructor's layers, in the order they are added to the combo box.
	 */
	List<Layer> mLayers;
	JComboBox mLayersCombo; 
	JTextArea mTextArea;
	

	public Statistics(JFrame aFrame, Collection<Layer> aLayers  ) {
		super(aFrame, "Layers Info", true);
		mLayers = new ArrayList<Layer>( aLayers );
		initUi();
		// Fills the text for the initially selected item, which is the first layer, or nothing
		// when the collection is empty.
		comboChanged();
	}

	@Override
	protected JPanel createMainPanel() {
		JPanel panel = new JPanel( new GridBagLayout());
		mLayersCombo  = new JComboBox();
		for (Layer layer : mLayers) {
			mLayersCombo.addItem(layer);
		}
		// The listener is registered after the items are added, so filling the combo does not call
		// comboChanged before mTextArea exists.
		mLayersCombo.addActionListener( new ActionListener() {  public void actionPerformed(ActionEvent e) {
			comboChanged();}});
		mTextArea = new JTextArea(10,30);
		panel.add(mLayersCombo, new GBC(0,0).setAnchor(GridBagConstraints.WEST ));
		panel.add(new JScrollPane(mTextArea), new GBC(0,1).setAnchor(GridBagConstraints.WEST ));
		// Empty filler cell that takes the extra space, keeping the combo and text area at the top
		// left.
		panel.add(new JPanel(), new GBC(0,2).setWeight(100, 100));
		
		return panel;
	}

	private void comboChanged() {
		Layer layer = (Layer) mLayersCombo.getSelectedItem();
		// With no layers, nothing is selected and there is no info.
		mTextArea.setText( layer == null ? "" : getInfo(layer));
		// The text may make the scroll pane want its scroll bars: pack again, or the grid bag
		// falls back to the minimum sizes and collapses the text area.
		pack();
	}

	/**
	 * Any Layer that is neither a WLayer nor an MLayer falls back to the id and description line.
	 */
	private String getInfo(Layer aLayer) {
		if( aLayer instanceof WLayer )  return getWLayerInfo((WLayer)aLayer);
		if( aLayer instanceof MLayer )  return getMLayerInfo((MLayer)aLayer);
		return getBasicInfo( aLayer );
	}


	private String getWLayerInfo(WLayer aLayer) {
		return getBasicInfo( aLayer );
	}
	
	/**
	 * The output is the header line, then "Size" with nrOfLts and "Ambiguous" with getAmbiguousNr,
	 * padded so the numbers line up, then the modifications block.
	 */
	private String getMLayerInfo(MLayer aLayer) {
		return getBasicInfo( aLayer ) +
		String.format("Size      %d\n", aLayer.nrOfLts() ) +
		String.format("Ambiguous %d\n\n", aLayer.getAmbiguousNr() ) +
		"TODO: statistics (total + each slot) (take over from morph)\n" + 
		getModificationsInfo( aLayer );
		
	}
	
	/**
	 * The id and description, followed by a blank line; every summary starts with this.
	 */
	private String getBasicInfo(Layer aLayer) {
		return String.format("Layer %s  - %s\n\n", aLayer.getId(), aLayer.getDescription() ); 
	}

	/**
	 * One indented "key : value" line per value of each key in the layer's modifications MultiMap;
	 * an empty map leaves just the heading.
	 */
	private String getModificationsInfo(Layer aLayer) {
		StringBuilder sb = new StringBuilder();
		sb.append( "\nModifications:\n" );
		MultiMap<String, String> mm = aLayer.getModifications();
		for (Map.Entry<String, Set<String>> e : mm.entrySet()) {
			for (String date : e.getValue()) {
				sb.append( String.format("  %s : %s\n", e.getKey(), date ) );
			}

		}

		return sb.toString();
	}

}

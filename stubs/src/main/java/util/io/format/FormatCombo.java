// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.io.format;

import java.util.Collection;

import javax.swing.JComboBox;

import util.io.Format;

/**
 * A combo box for choosing one of the given formats.
 */
public class FormatCombo extends JComboBox<Format> {

  public FormatCombo(Collection<Format> aFormats) {
    for (Format format : aFormats) addItem(format);
  }

  @Override public Format getSelectedItem() {
    return (Format) super.getSelectedItem();
  }
}

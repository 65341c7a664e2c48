// The project's replacement for the absent helper library util.*: written from its callers (stubs/).
package util.ui;

import java.nio.charset.Charset;

import javax.swing.JComboBox;

import util.io.Encoding;

/**
 * A combo box for choosing one of the encodings this Java runtime knows, by their canonical
 * charset names.
 */
public class EncodingCombo extends JComboBox<Encoding> {

  public EncodingCombo() {
    for (String name : Charset.availableCharsets().keySet()) addItem(new Encoding(name));
  }

  @Override public Encoding getSelectedItem() {
    return (Encoding) super.getSelectedItem();
  }
}

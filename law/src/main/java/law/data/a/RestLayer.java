/*
 * A layer of string elements read from one file, whose static layer type id is 'x'.
 */
package law.data.a;

import law.data.Layer;
import law.data.StringElement;

import util.io.XFile;

public class RestLayer extends Layer<StringElement> {

  public static char getLayerTypeId() {
    return 'x';
  }

  public RestLayer(XFile aFile) {
    super(aFile, "@todo");
  }
}

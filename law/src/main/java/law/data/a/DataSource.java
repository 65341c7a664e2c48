/*
 * Groups a file with a list of layers in package-private fields and has no methods.
 */
package law.data.a;

import java.util.List;

import law.data.Layer;

import util.io.XFile;

public class DataSource {
  XFile mFile;
  List<Layer> mLayers; 
}

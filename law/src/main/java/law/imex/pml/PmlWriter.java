/*
 * Saves one layer to a file as PML. getWriter picks the writer by layer type, the writer builds
 * the JDOM tree, and the tree is printed as pretty-formatted XML with a declaration and newline
 * line ends. Saving a whole kit at once is not supported.
 */
package law.imex.pml;

import java.io.FileOutputStream;
import java.io.IOException;

import law.Kit;
import law.data.Layer;
import law.data.Writer;
import law.data.m.MLayer;
import law.data.w.WLayer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import util.err.Err;
import util.err.Log;
import util.io.XFile;

public class PmlWriter extends Writer {
		
	public PmlWriter() {
	}
	
	
	public void saveImp(Kit aKit) throws IOException {
		throw new UnsupportedOperationException();
	}


	public void saveLayer(Layer aLayer, XFile aFile) throws IOException {
		LayerWriter w = getWriter(aLayer);
		// The stream is closed in the finally block even when building or printing the tree fails.
		FileOutputStream o = new FileOutputStream(aFile.file());
		try {
			Element root = w.saveLayer(aLayer);
			Document doc = new Document(root);
			XMLOutputter outputter = new XMLOutputter(
							Format.getPrettyFormat()
									.setOmitDeclaration(false)
									.setLineSeparator("\n"));
			Log.fine("Omit decl: " + outputter.getFormat().getOmitDeclaration());
			outputter.output(doc, o);
		} finally {
			o.close();
		}
	}
	
	/** Creates a PML.LayerWriter -- there will be a specific implementation for each kind
	 *  of layers. */
	protected LayerWriter<?> getWriter(Layer aLayer) {
		if(aLayer instanceof MLayer) 
			return new MLayerWriter();
		if(aLayer instanceof WLayer)
			return new WLayerWriter();
		Err.iErr("Layers of type %s do not have a Writer.", aLayer.getClass());
		return null; // Never gets here
	}

}

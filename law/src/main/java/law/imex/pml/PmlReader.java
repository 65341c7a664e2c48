/*
 * Reads a PML file into a layer. The XML is parsed without validation, and the root element's name
 * picks the layer reader: wdata for a w-layer and mdata for an m-layer. That reader then fills the
 * layer and registers it with this reader.
 */
package law.imex.pml;

import java.io.IOException;

import law.data.Reader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import util.err.Err;
import util.io.LineReader;
import util.io.XFile;

public class PmlReader extends Reader {
	
	public PmlReader() {
	}
	
	
	@Override
	public void readLayersImp(XFile aFile) throws IOException {
		Element root = readXml(aFile).getRootElement();
		getLayerReader(root).readLayer(root, aFile, this);
	}
	

	@Override
	public boolean isImporting() {
		return false;
	}

	
	protected LayerReader getLayerReader(Element aRoot) {
		if(aRoot.getName().equals("wdata"))
			return new WLayerReader();
		if(aRoot.getName().equals("mdata"))
			return new MLayerReader();
		Err.fErr("The layer (%s) is not supported.", aRoot.getName());
		return null; // Never gets here
	}

	
	protected Document readXml(XFile aFile) throws IOException {
		// The reader is closed in the finally block whether or not parsing succeeds.
		java.io.Reader r = new LineReader(aFile);
		Document document = null;
		try {
			// The false argument makes the builder non-validating.
			SAXBuilder builder = new SAXBuilder(false);
			// Do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setExpandEntities(false);
			document = builder.build(r);
		} catch(JDOMException e) {
			System.out.println(e);
			e.printStackTrace();
			Err.fErr(e, "Error while parsing the XML structure of the file %s", aFile);
		} finally {
			r.close();
		}
		return document;
	}

}

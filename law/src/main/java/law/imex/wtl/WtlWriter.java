package law.imex.wtl;

import java.io.IOException;
import java.io.PrintWriter;

import law.G;
import law.Kit;
import law.data.Layer;
import law.data.Writer;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MLayer;
import law.ui.LawFileChooser;
import law.ui.MLayerChooser;

import util.err.Err;
import util.io.IO;
import util.io.XFile;

/**
 * Class that saves the LAW file to the wtl format.
 */
public class WtlWriter extends Writer {


	@Override
	public void saveImp(Kit aKit) throws IOException {

		// choose the morph layer to save
		MLayer mlayer = MLayerChooser.showDlg(aKit, "Choose layer to save", aKit.getPrimaryLayer());
		// Cancelling either dialog returns without creating or writing a file.
		if (mlayer == null) return;

		// export file name choosing
		XFile file = LawFileChooser.export(aKit, G.cWtl);
		if (file == null) return;

		// save it!
		saveLayer(mlayer, file);
	}


	@Override
	public void saveLayer(Layer aLayer, XFile aFile) throws IOException {
		MLayer mlayer = (MLayer) aLayer;

		PrintWriter w = null;
		try {
			w = IO.openPrintWriter(aFile);

			for (LTs lts : mlayer.getSss()) {
				// Each word must have exactly one interpretation. When the assertion fails, lines
				// already printed stay in the file, which is closed below.
				Err.uAssert(lts.size() == 1,
						"wtl (word-tag-lemma) format requires every word to be associated" +
								" with exactly one lemma and tag (see %s)", lts.getForm());

				LT lt = lts.get(0); // only one

				// save to file
				w.printf("%s\t%s\t%s\n",
						lts.getForm().getToken(),
						lt.getTag(),
						lt.getLemma());
			}

		} finally {
			if (w != null) w.close();
		}
	}

}

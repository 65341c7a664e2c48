package law.imex.tnt;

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
 * Class that saves an m-layer to the TnT tagger's tagged text: 'token TAB tag' for each form.
 */
public class TntWriter extends Writer {

	@Override
	public void saveImp(Kit aKit) throws IOException {
		// choose the morph layer to save
		MLayer mlayer = MLayerChooser.showDlg(aKit, "Choose layer to save", aKit.getPrimaryLayer());
		if (mlayer == null) return;

		// export file name choosing
		XFile file = LawFileChooser.export(aKit, G.cTnt);
		if (file == null) return;

		saveLayer(mlayer, file);
	}

	@Override
	public void saveLayer(Layer aLayer, XFile aFile) throws IOException {
		PrintWriter w = null;
		try {
			w = IO.openPrintWriter(aFile);

			for (LTs lts : ((MLayer) aLayer).getSss()) {
				LT lt = lts.size() == 1 ? lts.get(0) : getSelected(lts);
				Err.uAssert(lt != null,
						"TnT (token-tag) format requires every word to have exactly one analysis" +
								" or exactly one selected analysis (see %s)", lts.getForm());

				w.printf("%s\t%s\n", lts.getForm().getToken(), lt.getTag());
			}
		} finally {
			if (w != null) w.close();
		}
	}

	/** The only selected analysis; null if none or several are selected */
	private static LT getSelected(LTs aLts) {
		LT selected = null;
		for (LT lt : aLts.col())
			if (lt.isSelected()) {
				if (selected != null) return null;
				selected = lt;
			}
		return selected;
	}
}

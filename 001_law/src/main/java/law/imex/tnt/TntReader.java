package law.imex.tnt;

import java.io.IOException;
import java.util.Arrays;

import law.data.Layer;
import law.data.Reader;
import law.data.m.FormChange;
import law.data.m.LT;
import law.data.m.LTs;
import law.data.m.MForm;
import law.data.m.MLayer;
import law.data.m.Sentence;
import law.data.w.Doc;
import law.data.w.Para;
import law.data.w.WForm;
import law.data.w.WLayer;

import util.err.Err;
import util.io.LineReader;
import util.io.XFile;
import util.str.Strings;

/**
 * Class for importing LAW file from the TnT tagger's tagged text: one 'token tag' a line, lines
 * starting with %% are comments. There are no lemmas, so each analysis gets an empty one.
 */
public class TntReader extends Reader {

	@Override
	public void readLayersImp(XFile aFile) throws IOException {
		// dummy doc + para
		WLayer wLayer = new WLayer(aFile, "w");
		Doc doc = new Doc("dummyDoc");
		wLayer.add(doc);
		Para para = new Para();
		doc.add(para);

		// dummy sentence in morph
		MLayer mLayer = new MLayer(aFile, "m");
		mLayer.addReference("w", "wdata", null);
		Sentence s = new Sentence("dummyS");
		mLayer.add(s);

		LineReader r = new LineReader(aFile);
		try {
			int n = 0;
			for (String line = r.readLine(); line != null; line = r.readLine()) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("%%")) continue;

				String[] tokens = Strings.cWhitespacePattern.split(line);
				Err.fAssert(tokens.length == 2, r, "format should be: 'token<TAB>tag'");

				// the n-th token gets the ids w-wn and m-wnm1
				String wId = "w-w" + (++n);
				WForm wform = new WForm(tokens[0], wId, true);
				para.add(wform);

				LTs lts = new LTs();
				s.add(lts);
				lts.setForm(new MForm(tokens[0], FormChange.none, Arrays.asList(wId)));
				lts.add(new LT("m-w" + n + "m1", true, "", "", tokens[1], ""));
			}
		} finally {
			r.close();
		}

		// add the w and m layers
		addLayers(Arrays.asList((Layer) wLayer, (Layer) mLayer));
	}
}

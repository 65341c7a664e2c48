/*
 * Imports a text file of whitespace-separated "word tag lemma" lines into a new w layer and an m
 * layer that references it. readLayersImp opens a LineReader into the shared field r, then
 * repeatedly calls readLine, which skips blank and "%% " lines and fills form, tag and lemmas.
 * Each line becomes one WForm in a single dummy paragraph, plus one LTs holding an LT for each
 * bar-separated lemma, all with that line's tag.
 */
package law.imex.wtl;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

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
 * Class for importing LAW file from a wtl format.
 */
public class WtlReader extends Reader {


	public WLayer mWLayer;
	public MLayer mMLayer;

	@Override
	public void readLayersImp(XFile aFile) throws IOException {
		// create basic layers

		mWLayer = new WLayer(aFile, "w");

		// dummy doc + para
		Doc doc = new Doc("dummyDoc");
		mWLayer.add(doc);
		Para para = new Para();
		doc.add(para);

		mMLayer = new MLayer(aFile, "m");
		mMLayer.addReference("w", "wdata", null);

		// dummy sentence in morph

		Sentence s = new Sentence("dummyS");
		mMLayer.add(s);

		// parse file line by line...

		try {
			r = new LineReader(aFile);
			while (readLine()) {

				// The number is the count of forms already in the w layer plus one. For example, a
				// count of 2 gives "-w3", so the word id is "w-w3" and its interpretations are
				// "m-w3m1", "m-w3m2", and so on.
				String baseId = "-w" + (mWLayer.getForms().size() + 1);

				WForm wform = new WForm(form, "w" + baseId, true);
				para.add(wform);

				// interpretations for this form
				LTs lts = new LTs();
				s.add(lts);
				lts.setForm(new MForm(form, FormChange.none, Arrays.asList(wform.getId().getIdStr())));

				String idPrefix = "m" + baseId;
				for (String lemma : lemmas) {
					String ltId = idPrefix + "m" + (lts.size() + 1);
					lts.add(new LT(ltId, true, "", lemma, tag, ""));
				}
			}
		} finally {
			// Closes the reader even when readLine fails partway through the file.
			if (r != null) {
				r.close();
			}
		}

		// add the w and m layers
		addLayers(Arrays.asList(mWLayer, mMLayer));
	}


	/*
	  * reading
	  */
	protected static final Pattern pattern = Strings.cWhitespacePattern;
	protected static final Pattern barPattern = Pattern.compile("\\|");
	protected LineReader r;
	protected String form, tag;
	protected List<String> lemmas;
	protected String line;
	protected String[] tokens;

	/** Read the line. Returns false upon EOF. */
	protected boolean readLine() throws IOException {
		do {
			line = r.readLine();
			if (line == null) return false;
			line = line.trim();
		} while (line.startsWith("%% ") || line.length() == 0);

		tokens = pattern.split(line);
		// Any other token count fails, so a lemma containing whitespace cannot be read.
		Err.fAssert(tokens.length == 3, "format should be: 'word tag lemma'");

		form = tokens[0];
		tag = tokens[1];
		// A lemma field of "a|b" gives two lemmas.
		lemmas = Arrays.asList(barPattern.split(tokens[2]));

		return true;
	}

}

package law.imex.tnt;

import java.io.IOException;
import java.util.Collections;

import law.imex.wtl.WtlReader;

import util.err.Err;

/**
 * Class for importing LAW file from the TnT tagger's tagged text: one 'token tag' a line, lines
 * starting with %% are comments. The layers are built as from wtl; there are no lemmas, so each
 * analysis gets an empty one.
 */
public class TntReader extends WtlReader {

	@Override
	protected boolean readLine() throws IOException {
		do {
			line = r.readLine();
			if (line == null) return false;
			line = line.trim();
		} while (line.length() == 0 || line.startsWith("%%"));

		tokens = pattern.split(line);
		Err.fAssert(tokens.length == 2, r, "format should be: 'token<TAB>tag'");

		form = tokens[0];
		tag = tokens[1];
		lemmas = Collections.singletonList("");
		return true;
	}
}

package law.util.io;

import java.io.IOException;

import util.err.FormatError;
import util.io.LineReader;

/** Ln = Lines; an object loadable from a line reader. */
public interface LnLoadable {
	/**
	 * Implementations read their whole content from aR and report malformed input with
	 * FormatError.
	 */
	public void load( LineReader aR ) throws IOException, FormatError;
}

/*
 * Resolves the "file" option, opens it as a line reader and lets the given object load itself from
 * it. Read errors and format errors are reported through Err with the file name, and format errors
 * also give the reader's current line. The reader is closed in the finally block whichever way
 * loading ends.
 */
package law.util.io;

import java.io.IOException;

import law.Law;

import util.err.Err;
import util.err.FormatError;
import util.io.IO;
import util.io.LineReader;
import util.io.XFile;
import util.opt.Options;

/**
 * Loads a line-loadable object from the file specified in the options.
 */
public class Loader {

	/**
	 * aName prefixes the error messages; the file is passed through putIntoAppDir before it is
	 * opened.
	 */
	public static void load( LnLoadable aLoadable, Options aOptions, String aName ) {

		XFile file = aOptions.getFile( "file" );
		if (file == null)
			System.out.println("options: " + aOptions.toString());
		Err.assertE(file != null, aName + "file not specified.");
		file = Law.getLaw().putIntoAppDir( file );

		LineReader r = null;
		try {
			r = IO.openLineReader( file );
			aLoadable.load( r );
		} catch (IOException e) {
			Err.err( e, aName + ": Cannot read the file %s", file );
			return;
		} catch (FormatError e) {
			// r is still null if opening the reader failed, and then -1 is reported as the line.
			final int line = r != null ? r.getLineNumber() : -1;
			Err.err( e, aName + ": Format error in file %s, line %d", file, line);
			return;
		} finally {
			IO.close( r );
		}

	}

}

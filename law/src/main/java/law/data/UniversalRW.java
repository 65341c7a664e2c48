/*
 * Passes reading and saving to the Reader or Writer the file's format supplies, reporting failures
 * through Err.
 */
package law.data;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import law.Kit;

import util.err.Err;
import util.err.UException;
import util.io.XFile;

public class UniversalRW {
	/**
	 * Returns null whenever a failure was caught, so callers must handle null as well as a layer
	 * list.
	 */
	public List<? extends Layer> readLayers( XFile aFile, Kit aKit) {
		try {
			Reader r = (Reader) aFile.format().getReader();
			return r.readLayers( aFile, aKit);
			}
			catch ( UException e) {
				Err.uErr( e, "Error while trying to read the file %s\n",  aFile.file());
			}
			catch( Throwable e) {	// We really do not want to crash
				System.out.println( "XX:\n" + e);
				e.printStackTrace();
				Err.iErr( e, "Error while trying to read the file %s\n",  aFile);
			}
		return null;
	}
	
	
	public void saveLayer( Layer aLayer, XFile aFile) {
		try {
			Writer w = (Writer) aFile.format().getWriter();
			w.saveLayer( aLayer, aFile);
		}
		catch ( UnsupportedEncodingException e) {
			Err.uErr( e, "The specified encoding %s of the %s file is not supported.\n", aFile.enc(), aFile.file());
		}
		catch ( IOException e) {
			Err.uErr( e, "I/O Error while trying to save the file %s\n", aFile.file());
		}
		catch ( UException e) {
			Err.uErr( e, "Error while trying to save the file %s\n", aFile.file());
		}		
	}
	
	
}

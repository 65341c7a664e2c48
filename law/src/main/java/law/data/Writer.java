/*
 * Format-specific writer contract: save everything from a Kit, or one layer to a given file.
 */
package law.data;

import java.io.IOException;

import law.Kit;

import util.io.XFile;

public abstract class Writer {
	public abstract void saveImp( Kit aKit) throws IOException;

	public abstract void saveLayer( Layer aLayer, XFile aFile) throws IOException;
}

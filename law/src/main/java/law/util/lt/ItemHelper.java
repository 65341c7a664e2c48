package law.util.lt;

import java.io.IOException;

import law.util.io.LnLoadable;

import util.err.FormatError;
import util.io.LineReader;

/**
 * Base helper providing descriptions of items. */
public class ItemHelper implements LnLoadable{

	/**
	 * Returns a full description of the supplied item; empty by default.
	 * @param aItem the item to describe  */
	public String fullHelp(Object aItem){
		// Subclasses override this; the base class has nothing to describe.
		return "";
	}

	/**
	 * The no-op default lets helpers without a data file still go through Loader.
	 */
	public void load(LineReader aIs)throws FormatError, IOException{
		// nothing to load by default
	}

}

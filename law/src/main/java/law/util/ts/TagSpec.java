/*
 * Abstract base for a tagset definition loaded from lines. Subclasses read the header with
 * readHeader, then read their own tags and return them through getTags. A TagHelper is attached
 * separately after loading. assertW gives subclasses a check that does not stop loading: it logs a
 * warning with the file and the current line, and its result tells the caller whether to skip that
 * line.
 */
package law.util.ts;

import java.io.IOException;
import java.util.Collection;

import law.util.io.LnLoadable;
import law.util.ts.pos.PosTagSpec;

import util.err.Err;
import util.err.Log;
import util.io.LineReader;
import util.sgml.SgmlTag;

public abstract class TagSpec implements LnLoadable{

	protected TagHelper tagHelper;

	protected String id;
	protected String lg;



	/**
	 * Decided by class alone: only PosTagSpec and its subclasses count as positional.
	 */
	public boolean isPositional() {
		return this instanceof PosTagSpec;
	}

	abstract public Collection<String> getTags();

	/** Returns an helper for this tagset
	 */
	public TagHelper getTagHelper() {
		return tagHelper;
	}

	public void setTagHelper( TagHelper aHelper ) {
		tagHelper =  aHelper ;
	}

	/**
	 * The first non-empty line must be a tagset SGML tag; its id and lg attributes are stored, and
	 * the header is returned so subclasses can check further attributes such as type.
	 */
	protected SgmlTag readHeader( LineReader aR ) throws IOException {
		String line = aR.readNonEmptyLine();
		SgmlTag header = new SgmlTag( line.trim() );
		Err.fAssert( header.cEq("tagset"), aR,  "Tagset identification required." );
		id = header.getAttribute("id");
		lg = header.getAttribute("lg");
		return header;
	}
	
	/** Logs a warning if the test fails; returns the test result. */
	protected boolean assertW( boolean aTest, LineReader aR, String aFormat, Object...aParams ) {
		if( aTest ) return true;
		String msg = "[" + aR.getFile() + "] Warning: " + String.format( aFormat, aParams ) + "\n   line: >" + aR.getLine();
		Log.warning( msg );
		return false;
	}

}

package law.data.w;

/**
 * The header of a document in its original format (e.g. a csts header), kept verbatim.
 */
public class DocMeta {

	public DocMeta( String aOtherMetaOrigin, String aOtherMeta) {
		mOtherMetaOrig = aOtherMetaOrigin;
		mOtherMeta = aOtherMeta;
	}

	/** The format the header comes from, e.g. "csts". */
	public String getOtherMetaOrig() { return mOtherMetaOrig; }

	public String getOtherMeta() { return mOtherMeta; }
	
	
	private final String mOtherMetaOrig;
	private final String mOtherMeta;
}

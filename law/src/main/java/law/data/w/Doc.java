package law.data.w;

import law.data.Element;
import law.data.Id;
import law.data.IdedElement;
import law.data.ListElement;

/**
 * A document of the w-layer; its children are paragraphs.
 */
public class Doc extends ListElement<WLayer, Para> implements IdedElement<WLayer> {

	public Doc( String aId) { mId = new Id( aId); }
	
	
	public Id getId() { return mId; }

	/**
	 * The id of the document in its original source.
	 */
	public void setSourceId( String aSourceId) { mSourceId = aSourceId; }
	
	public DocMeta getDocMeta() { return mDocMeta; }

	public void setDocMeta( DocMeta aDocMeta) { mDocMeta = aDocMeta; }

	
	/**
	 * The running text of the document: the tokens, each followed by a space if it has a space
	 * after it, with a line break between paragraphs. Also sets each w-form's document offset to
	 * the start of its token in this text.
	 */
	public String getDocStr() {
		StringBuilder sb = new StringBuilder();
		for( Para para : mCol) {
			if( sb.length() > 0)
				sb.append( '\n');
			boolean space = false;
			for( Element e : para.col()) {
				if( !(e instanceof WForm))
					continue;
				WForm wform = (WForm) e;
				if( space)
					sb.append( ' ');
				wform.setDocOffset( sb.length());
				sb.append( wform.getToken());
				space = wform.hasSpaceAfter();
			}
		}
		return sb.toString();
	}
	
	
	@Override
	public void add( Para aPara) {
		super.add( aPara);
		if( mParent != null)
			mParent.formsChanged();
	}
	
	
	private final Id mId;
	private String mSourceId;
	private DocMeta mDocMeta;
}

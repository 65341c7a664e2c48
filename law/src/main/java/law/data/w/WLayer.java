package law.data.w;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import law.data.Element;
import law.data.Layer;

import util.io.XFile;

/**
 * The w-layer: the tokens of the text, in documents and paragraphs.
 */
public final class WLayer extends Layer<Doc> {

	public static char getLayerTypeId() { return 'w'; }

	
	public WLayer( XFile aFile, String aId) {
		super( aFile, aId);
	}

	
	public String getLang() { return mLang; }

	public void setLang( String aLang) { mLang = aLang; }

	/**
	 * The format the text was originally imported from, e.g. "csts"; null if not known.
	 */
	public String getOrigFormat() { return mOrigFormat; }

	public void setOrigFormat( String aOrigFormat) { mOrigFormat = aOrigFormat; }

	
	/**
	 * All w-forms in document order, including those added after earlier calls. The list is
	 * rebuilt after a change in the tree, except that a w-form appended to the last paragraph is
	 * appended to it; callers must not modify it.
	 */
	public List<WForm> getForms() {
		if( mForms == null) {
			mForms = new ArrayList<>();
			for( Doc doc : mCol)
				for( Para para : doc.col())
					for( Element e : para.col())
						if( e instanceof WForm)
							mForms.add( (WForm) e);
		}
		return mForms;
	}
	
	/**
	 * The w-form with the (local) id aId, or null.
	 */
	public WForm getForm( String aId) {
		if( mFormMap == null) {
			mFormMap = new HashMap<>();
			for( WForm wform : getForms())
				mFormMap.put( wform.getId().getIdStr(), wform);
		}
		return mFormMap.get( aId);
	}
	
	
	@Override
	public void add( Doc aDoc) {
		super.add( aDoc);
		formsChanged();
	}
	
	
	/** Drops the form list and index, to be rebuilt on demand. */
	void formsChanged() {
		mForms = null;
		mFormMap = null;
	}

	/** Called by Para when aForm is added to aPara, a paragraph of this layer. */
	void formAdded( Para aPara, WForm aForm) {
		Doc lastDoc = mCol.get( mCol.size() - 1);
		if( mForms == null || aPara.getParent() != lastDoc || lastDoc.get( lastDoc.size() - 1) != aPara) {
			formsChanged();
			return;
		}
		mForms.add( aForm);
		if( mFormMap != null)
			mFormMap.put( aForm.getId().getIdStr(), aForm);
	}
	
	
	private String mLang;
	private String mOrigFormat;
	private List<WForm> mForms;
	private Map<String, WForm> mFormMap;
}

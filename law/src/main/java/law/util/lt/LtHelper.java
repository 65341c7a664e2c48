/*
 * Combines a lemma helper and a tag helper, so that one call describes an item from both sides.
 */
package law.util.lt;

import law.util.ts.TagHelper;
import law.views.LTDisamb.LemmaHelper;

public class LtHelper extends ItemHelper{

	TagHelper mTagHelper;
	LemmaHelper mLemmaHelper;

	
	public LtHelper(LemmaHelper aLemmaHelper, TagHelper aTagHelper){
		mLemmaHelper = aLemmaHelper;
		mTagHelper = aTagHelper;
	}
	
public TagHelper getTagHelper(){
		return mTagHelper;}
	
	public LemmaHelper getLemmaHelper(){
		return mLemmaHelper;
	}

	@Override
	public String fullHelp(Object aItem) {
		// Lemma help first, then a blank line, then tag help; both helpers must be non-null.
		return mLemmaHelper.fullHelp(aItem) + "\n\n" + mTagHelper.fullHelp(aItem);
	}
	
	
}

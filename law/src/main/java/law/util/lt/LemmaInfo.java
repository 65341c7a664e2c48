/*
 * Item information that holds only a LemmaHelper, set after construction.
 */
package law.util.lt;

import law.views.LTDisamb.LemmaHelper;

public class LemmaInfo extends ItemInfo{

	LemmaHelper lemmaHelper;
	
	public void setLemmaHelper( LemmaHelper aHelper ) {
		lemmaHelper = aHelper;
	}
}

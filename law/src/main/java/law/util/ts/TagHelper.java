package law.util.ts;

import law.data.m.LT;
import law.util.lt.ItemHelper;

public abstract class TagHelper extends ItemHelper {

	public abstract String help( Object aItem );
	
	/** Returns the tag itself or the tag of the supplied LT. */
	protected String getTag( Object aItem ) {
		// aItem must be a String or an LT; anything else throws ClassCastException.
		return aItem instanceof String ? (String)aItem : ((LT)aItem).getTag();
	}
}

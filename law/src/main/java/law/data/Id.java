package law.data;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The string id of an element, as given in its file (e.g. a PML id attribute).
 */
public class Id {

	public Id( String aIdStr) { mIdStr = aIdStr; }

	public String getIdStr() { return mIdStr; }

	
	/**
	 * Proposes an id that none of aSiblings has: the last sibling's id with its trailing number
	 * raised ("m-w3m2" gives "m-w3m3"; an id without a number gets one, "m" gives "m1"), or aDefault
	 * when there are no siblings. Ids elsewhere in the layer are not checked.
	 */
	public static String createNewId( Collection<? extends IdedElement> aSiblings, String aDefault) {
		Set<String> ids = new HashSet<>();
		String last = null;
		for( IdedElement e : aSiblings) {
			if( e.getId().getIdStr() != null)
				ids.add( last = e.getId().getIdStr());
		}
		if( last == null)
			return aDefault;
		
		Matcher m = cTrailingNr.matcher( last);
		m.matches();
		String prefix = m.group( 1);
		long nr = m.group( 2).isEmpty() ? 0 : Long.parseLong( m.group( 2));
		String id;
		do {
			id = prefix + (++nr);
		} while( ids.contains( id));
		return id;
	}
	
	
	@Override
	public String toString() { return String.valueOf( mIdStr); }


	private static final Pattern cTrailingNr = Pattern.compile( "(.*?)(\\d*)");
	private final String mIdStr;
}

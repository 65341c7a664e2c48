package law.data.w;

import law.data.Form;
import law.data.Id;
import law.data.IdedElement;

/**
 * A token of the w-layer, with its id and whether a space follows it in the text.
 */
public class WForm extends Form<Para> implements IdedElement<Para> {

	public WForm( String aToken, String aId, boolean aSpaceAfter) {
		super( aToken);
		mId = new Id( aId);
		mSpaceAfter = aSpaceAfter;
	}

	
	public Id getId() { return mId; }

	public boolean hasSpaceAfter() { return mSpaceAfter; }

	public void setSpaceAfter( boolean aSpaceAfter) { mSpaceAfter = aSpaceAfter; }
	
	
	private final Id mId;
	private boolean mSpaceAfter;
}

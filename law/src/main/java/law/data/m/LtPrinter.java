package law.data.m;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Prints the analyses of an LTs on one line, e.g. "be : VBZ, be : VBP":
 * each analysis as its lemma and/or tag, repeated strings once.
 */
public class
LtPrinter implements SsPrinter
{
	public
	LtPrinter()
	{
	}// ---------------------

	/**
	 * The third and fourth switches are accepted for the callers, which always pass true, and
	 * change nothing in the output.
	 */
	public
	LtPrinter(boolean aShowLemmas, boolean aShowTags, boolean aSwitch3, boolean aSwitch4, boolean aShowSelectedOnly)
	{
		mShowLemmas= aShowLemmas;
		mShowTags= aShowTags;
		mShowSelectedOnly= aShowSelectedOnly;
	}// ---------------------


	public String
	toString(Ss aSs)
	{
		Set<String> lItems= new LinkedHashSet<String>();
		
		for (LT lt: ((LTs) aSs).col())
		{
			if (mShowSelectedOnly && !lt.isSelected())
				continue;
			if (mShowLemmas && mShowTags)
				lItems.add(lt.getLemma() + " : " + lt.getTag());
			else
				lItems.add(mShowLemmas ? lt.getLemma() : mShowTags ? lt.getTag() : "");
		}
		
		return String.join(", ", lItems);
	}// ---------------------


	private boolean mShowLemmas= true;
	
	public void setShowLemmas(boolean aShow) { mShowLemmas= aShow; }
	
	public boolean getShowLemmas() { return mShowLemmas; }

	
	private boolean mShowTags= true;

	public void setShowTags(boolean aShow) { mShowTags= aShow; }
	
	public boolean getShowTags() { return mShowTags; }

	
	private boolean mShowSelectedOnly;
		
	public void setShowSelectedOnly(boolean aShow) { mShowSelectedOnly= aShow; }
	
	public boolean getShowSelectedOnly() { return mShowSelectedOnly; }

}// end of class LtPrinter

//eof

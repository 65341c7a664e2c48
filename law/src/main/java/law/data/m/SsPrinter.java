/*
 * Renders a group as text, with switches for showing lemmas, tags, and only selected items.
 */
package law.data.m;

public interface SsPrinter
{
	public String toString(Ss aSs);

	
	public void setShowLemmas(boolean aShow);
	
	public boolean getShowLemmas();

	
	public void setShowTags(boolean aShow);
	
	public boolean getShowTags();

		
	public void setShowSelectedOnly(boolean aShow);
	
	public boolean getShowSelectedOnly();

}//end of interface SsPrinter

//eof

/*
 * Base for items of a group, each carrying an id, a source string and a selected flag. The flag
 * here is only a field; MLayer's select methods set it and then fire events and mark the layer
 * modified. SelectedFilter and its shared instance keep only items whose flag is set.
 */
package law.data.m;

import law.data.AbstractElement;
import law.data.Element;
import law.data.Id;
import law.data.IdedElement;

import util.col.pred.AbstractFilter;

public abstract class
SelectableElement<S extends Ss<S,E>, E extends SelectableElement> extends AbstractElement<S, Element> implements IdedElement<S>
{

	@Deprecated
	public
	SelectableElement(S aParent, String aId, boolean aSelected, String aSrc)
	{
		super(aParent);
		
		mId= new Id(aId);
		mSelected= aSelected;
		mSrc= aSrc;
	}//---------------

	
	/**
	 * Unlike the deprecated constructor, this one takes no parent.
	 */
	public SelectableElement(String aId, boolean aSelected, String aSrc)
	{
		super();
		
		mId= new Id(aId);
		mSelected= aSelected;
		mSrc= aSrc;
	}//---------------

	

	protected Id mId;
	
	public Id
	getId()
	{
		return mId;
	}// ----------------


	protected String mSrc;
	
	public String
	getSrc()
	{
		return mSrc;
	}// -----------------

	
	protected boolean mSelected;
	
	public boolean
	isSelected()
	{
		return mSelected;
	}// ------------------

	/**
	 * Changes the flag only, with no event or modified mark; go through MLayer.select to keep
	 * listeners in step.
	 */
	public void
	setSelected(boolean aSelected)
	{
		mSelected= aSelected;
	}// --------------------------

	
	
	public abstract boolean
	equalsOnItem(E aOther);



	public static class
	SelectedFilter extends AbstractFilter<SelectableElement>
	{
		public boolean
		isOk(SelectableElement aItem)
		{
			return aItem.isSelected();
		}// ---------------------
	}// --------------------------------

	/**
	 * SelectedFilter holds no state, so one shared instance serves all callers.
	 */
	public static final SelectedFilter cSelectedFilter= new SelectedFilter();

	
}// end of class SelectableElement

//eof

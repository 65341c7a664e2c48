/*
 * A sentence of an m-layer, holding an id and a list of LTs groups. Adding a group also registers
 * it in the parent layer's flat list, so the layer's group order follows sentence order.
 */
package law.data.m;

import law.data.Id;
import law.data.ListElement;

public class Sentence extends ListElement<MLayer, LTs>
{
	private Id mId;
	
	public Sentence(String aId)
	{
		mId= new Id(aId);
	}// ---------------------

	
	@Deprecated
	public Sentence(MLayer aLayer, String aId)
	{
		super(aLayer);
		
		mId= new Id(aId);
	}// ------------------------------------
	
	
	public Id
	getId()
	{
		return mId;
	}// -------------
	
	
	@Override
	public void
	add(LTs aLts)
	{
		super.add(aLts);
		
		// mParent must already be set, so the sentence has to be in a layer before groups are
		// added to it.
		mParent.addSs(aLts);
	}// -----------------------------------------------------

	
	public Sentence
	duplicate(MLayer aLayer)
	{
		Sentence lNewS= new Sentence(getId().getIdStr());
		
		// The new sentence joins the layer first so that its add calls can reach the layer.
		aLayer.add(lNewS);
		
		for (LTs lts: col())
			lNewS.add(lts.duplicate());
		
		return lNewS;
	}// ------------------------------------------
	


}// end of class Sentence

//eof

package law.data.m;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import util.col.pred.AbstractFilter;

/**
 * The lemma/tag analyses of one m-form; a child of a sentence. Selection changes made here fire no
 * events: MLayer's methods fire them.
 */
public class
LTs extends Ss<LTs, LT>
{
	/**
	 * Accepts the LTs that are ambivalent.
	 */
	public static final AbstractFilter<LTs> cAmbiFilter= new AbstractFilter<LTs>()
	{
		public boolean
		isOk(LTs aLts)
		{
			return aLts.isAmbivalent();
		}// ---------------------
	};


	private MForm mForm;

	public
	LTs()
	{
	}// ---------------------


	@Override
	public MForm
	getForm()
	{
		return mForm;
	}// ----------------

	/**
	 * Also makes this the form's parent, through which the form finds its layer.
	 */
	public void
	setForm(MForm aForm)
	{
		mForm= aForm;
		aForm.setParent(this);
	}// -----------------------

	
	public MLayer
	getLayer()
	{
		return mParent.getParent();
	}// ----------------


	/**
	 * True if each selected analysis here has an equal selected one in aOther; equal means the same
	 * tag, and the same lemma unless aIgnoreLemmas.
	 */
	public boolean
	isSubsetOf(LTs aOther, boolean aIgnoreLemmas)
	{
		for (LT lt: mCol)
			if (lt.isSelected() && !aOther.hasSelected(lt, aIgnoreLemmas))
				return false;
		return true;
	}// -----------------------

	public boolean
	isSupersetOf(LTs aOther, boolean aIgnoreLemmas)
	{
		return aOther.isSubsetOf(this, aIgnoreLemmas);
	}// -----------------------


	/**
	 * Selects exactly the analyses that have an equal selected one in aSrc; equal means the same
	 * tag, and the same lemma unless aIgnoreLemmas.
	 */
	public void
	applySelection(LTs aSrc, boolean aIgnoreLemmas)
	{
		for (LT lt: mCol)
			lt.setSelected(aSrc.hasSelected(lt, aIgnoreLemmas));
	}// -----------------------

	private boolean
	hasSelected(LT aLt, boolean aIgnoreLemmas)
	{
		for (LT lt: mCol)
			if (lt.isSelected() && lt.equalsOnItem(aLt, aIgnoreLemmas))
				return true;
		return false;
	}// -----------------------


	/**
	 * A copy with a copy of the form and of each analysis; no parent.
	 */
	public LTs
	duplicate()
	{
		LTs lRes= new LTs();
		lRes.setForm(mForm.duplicate());
		for (LT lt: mCol)
			lRes.add(lt.duplicate());
		return lRes;
	}// -----------------------


	/**
	 * The distinct lemmas, in the order of their first analysis.
	 */
	public Iterable<String>
	getLemmas()
	{
		Set<String> lRes= new LinkedHashSet<String>();
		for (LT lt: mCol)
			lRes.add(lt.getLemma());
		return lRes;
	}// -----------------------

	/**
	 * The tags of all analyses, or of the selected ones only; repeated tags are repeated.
	 */
	public Iterable<String>
	getTags(boolean aSelectedOnly)
	{
		List<String> lRes= new ArrayList<String>(mCol.size());
		for (LT lt: mCol)
			if (!aSelectedOnly || lt.isSelected())
				lRes.add(lt.getTag());
		return lRes;
	}// -----------------------

}// end of class LTs

//eof

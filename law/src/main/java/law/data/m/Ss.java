package law.data.m;

import java.util.Collections;
import java.util.List;

import law.data.ListElement;

/**
 * A set of selectable alternatives for one m-form (e.g. its lemma/tag analyses), held in a
 * sentence.
 */
public abstract class
Ss<S extends Ss<S,E>, E extends SelectableElement> extends ListElement<Sentence, E>
{
	/**
	 * The m-form whose alternatives these are.
	 */
	public abstract MForm
	getForm();


	/**
	 * True when the form is still to be disambiguated here: more than one alternative is selected.
	 */
	public boolean
	isAmbivalent()
	{
		int lSelected= 0;
		
		for (E e: mCol)
			if (e.isSelected())
				lSelected++;
		
		return lSelected > 1;
	}// -----------------------


	/**
	 * Drops the unselected alternatives. Neither fires events nor marks anything modified.
	 */
	public void
	removeUnselected()
	{
		mCol.removeIf(e -> !e.isSelected());
	}// -----------------------


	/**
	 * An unmodifiable live view of the alternatives.
	 */
	public List<E>
	listView()
	{
		return Collections.unmodifiableList(mCol);
	}// -----------------------

}// end of class Ss

//eof

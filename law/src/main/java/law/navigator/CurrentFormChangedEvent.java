package law.navigator;

import java.util.EventObject;

import law.data.MergedForm;

/**
 * The Navigator fires an instance of this class when the current form
 * has changed.
 */
@SuppressWarnings("serial")
public class CurrentFormChangedEvent extends EventObject {

	private MergedForm mForm;
	private int mIndex;

	/**
	 * @param aNavigator
	 *            source object of the event and Navigator that issued this
	 *            event
	 * @param aForm
	 *            form that has changed
	 * @param aIndex
	 *            index of the form in the selected list
	 */
	public CurrentFormChangedEvent(Navigator aNavigator, MergedForm aForm, int aIndex) {
		// EventObject rejects a null source, so aNavigator must not be null.
		super(aNavigator);
		mForm = aForm;
		mIndex = aIndex;
	}

	/**
	 * Get the navigator that this event came from
	 */
	public Navigator getNavigator() {
		// The source is always the Navigator given to the constructor, so this cast holds.
		return (Navigator) super.getSource();
	}

	/**
	 * Get the current form
	 */
	public MergedForm getForm() {
		return mForm;
	}

	/**
	 * Get the index of the form in the selection list.
	 */
	public int getIdx() {
		return mIndex;
	}

	@Override
	public String toString() {
		String properties = "[ navigator/source=" + getSource() + " form= " + mForm + " index= " + mIndex + " ]";
		return getClass().getName() + properties;
	}
}

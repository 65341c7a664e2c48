package law.navigator;

import java.util.EventListener;

/**
 * EventListener that fires if the current form in the Navigator
 * is changed.
 */
public interface NavigatorListener extends EventListener {
	/**
	 * This method is fired by the Navigator.
	 *
	 * @param aEvent event object
	 */
	public void currentFormChanged(CurrentFormChangedEvent aEvent);
} // interface NavigatorListener

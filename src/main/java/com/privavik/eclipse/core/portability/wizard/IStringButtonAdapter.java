package com.privavik.eclipse.core.portability.wizard;

/**
 * Listener for button invocation in a <code>StringButtonDialogField</code>.
 *
 * @see StringButtonDialogField
 */
public interface IStringButtonAdapter {
	/**
	 * Will be called when the button is pressed.
	 *
	 * @param field	The button field that caused the event
	 */
	void changeControlPressed(DialogField field);
}

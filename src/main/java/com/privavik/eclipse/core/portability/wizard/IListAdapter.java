package com.privavik.eclipse.core.portability.wizard;

/*
  * Listener for button and selection events in a <code>ListDialogField</code>.
  */
public interface IListAdapter {
	/**
	 * Called with the index of the custom button that was pressed.
	 */
	void customButtonPressed(ListDialogField field, int index);
	void selectionChanged(ListDialogField field);
	void doubleClicked(ListDialogField field);
}

package com.privavik.eclipse.core.portability.wizard;

/**
  * Interface to get notified when a <code>DialogField</code> changed.
  *
  * @see DialogField
  */
public interface IDialogFieldListener {
	/**
	  * Will be called when the field's value changed.
	  * 
	  * @param field	The field that changed its value
	  */
	void dialogFieldChanged(DialogField field);
}

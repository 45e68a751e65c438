/*
 * Shows a message dialog with a single OK button and a read-only, bordered text field holding the
 * given URL beneath the message.
 */
package com.privavik.eclipse.core;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Variant of the message dialog which shows a URL in a read-only text field
 * below the message.
 * 
 */
public class URLMessageDialog extends MessageDialog {
	private String url;

	public URLMessageDialog(Shell shell, String title, String message,
			int dialogType, String url) {
		// Passes a null title image, a single OK button, and 0 as the default button index, which
		// makes OK the default button.
		super(shell, title, null, message, dialogType,
				new String[] { IDialogConstants.OK_LABEL }, 0);
		this.url = url;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		// The control returned by the superclass is ignored, and the text field is added straight
		// into parent with GridData.
		super.createCustomArea(parent);
		Text urlText = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 1;
		urlText.setLayoutData(gd);
		urlText.setBackground(parent.getBackground());
		// SWT's Text.setText rejects null, so a null url fails only at this point, when the
		// dialog's area is being built.
		urlText.setText(url);
		return parent;
	}

}

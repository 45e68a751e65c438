/*
 * A wizard page with an empty composite that shows its title and its notice text from
 * PlatformMessages, the notice as the page's error message.
 */
package com.privavik.eclipse.core.ui.wizard;

import com.privavik.eclipse.core.PlatformMessages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ProLicenseSafeModeWizardPage extends WizardPage {
	public ProLicenseSafeModeWizardPage() {
		super("ProLicenseRequirementSafeModeWizardPage");
	    setTitle(PlatformMessages.ProLicenseSafeModeWizardPage_title);
	    // Set as the error message rather than the description, so the header shows it as an
	    // error.
	    setErrorMessage(PlatformMessages.ProLicenseSafeModeWizardPage_description);
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		setControl(composite);
	}
	
	@Override
	public boolean isPageComplete() {
		return true;
	}
}

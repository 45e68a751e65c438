/*
 * Wizard dialog that opens primary modal and, once its contents exist, lets a PrivavikWizard
 * register for page events. It makes getButton public so the wizard and its pages can reach the
 * Back, Next, Finish and Cancel buttons.
 */
package com.privavik.eclipse.core.ui.wizard;

import com.privavik.eclipse.core.ui.util.PlatformSWTUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PrivavikWizardDialog extends WizardDialog {
	
	public PrivavikWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	
	@Override
	protected Control createContents(Composite parent) {
		// Registration waits for super.createContents, so the listeners are added to a dialog
		// whose controls are built; other wizards are left alone.
		Control control = super.createContents(parent);
		if (getWizard() instanceof PrivavikWizard) {
			((PrivavikWizard)getWizard()).registerPageListeners();
		}
		return control;
	}
	
	
	@Override
	protected int getShellStyle() {
		// Keeps the base style bits but swaps any modality for PRIMARY_MODAL.
		return PlatformSWTUtil.createPrimaryModalStyleForWindow(super.getShellStyle());
	}


	@Override
	public Button getButton(int id) {
		return super.getButton(id);
	}
	
	public Button getBackButton(){
		return getButton(IDialogConstants.BACK_ID);
	}
	
	public Button getNextButton(){
		return getButton(IDialogConstants.NEXT_ID);
	}
	
	public Button getFinishButton(){
		return getButton(IDialogConstants.FINISH_ID);
	}
	
	public Button getCancelButton(){
		return getButton(IDialogConstants.CANCEL_ID);
	}

	@Override
	public void finishPressed() {
		super.finishPressed();
	}
	
	@Override
	public void cancelPressed() {
		super.cancelPressed();
	}
	
}

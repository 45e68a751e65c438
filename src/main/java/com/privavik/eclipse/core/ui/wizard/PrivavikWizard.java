/*
 * Abstract base wizard that reaches the buttons of its PrivavikWizardDialog and listens for its
 * page changes. The button getters return null when the container is any other kind of dialog. The
 * dialog calls registerPageListeners after building its contents, and the two listener methods do
 * nothing unless a subclass overrides them.
 */
package com.privavik.eclipse.core.ui.wizard;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Button;

public abstract class PrivavikWizard extends Wizard implements IPageChangingListener, IPageChangedListener {

	/**
	 * Null when there is no container yet or the container is some other dialog.
	 */
	public PrivavikWizardDialog getPrivavikWizardDialog() {
		return getContainer() instanceof PrivavikWizardDialog ? (PrivavikWizardDialog)getContainer() : null;
	}

	public boolean hasPrivavikWizardDialog() {
		// Because instanceof is false for null, this is in effect a non-null check on
		// getPrivavikWizardDialog.
		return getPrivavikWizardDialog() instanceof PrivavikWizardDialog;
	}
	
	public IWizardPage getCurrentPage()
	{
		return getContainer().getCurrentPage();
	}
		
	public void showPage(IWizardPage page)
	{
		getContainer().showPage(page);
	}
			
	public Button getButton(int id){
		if(!hasPrivavikWizardDialog()){
			return null;
		}
		return getPrivavikWizardDialog().getButton(id);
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

	/**
	 * Called from PrivavikWizardDialog.createContents, and adds this wizard as both the changed
	 * and the changing listener.
	 */
	public void registerPageListeners() {
		getPrivavikWizardDialog().addPageChangedListener(this);
		getPrivavikWizardDialog().addPageChangingListener(this);
	}
	
	public void handlePageChanging(PageChangingEvent event) {
		
	}

	public void pageChanged(PageChangedEvent event) {
		
	}

	/**
	 * Only pages that are PrivavikWizardPage are asked to save; other pages are skipped.
	 */
	public void saveDialogSettings() {
		for (IWizardPage iWizardPage : getPages()) {
			if (iWizardPage instanceof PrivavikWizardPage) {
				((PrivavikWizardPage)iWizardPage).saveDialogSettings();
			}
		}
	}

}

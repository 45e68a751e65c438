/*
 * Base wizard page that reaches the dialog buttons through its owning PrivavikWizard. Each getter
 * returns null when the page has no wizard or belongs to some other kind. createControl and
 * saveDialogSettings are empty hooks, and PrivavikWizard.saveDialogSettings calls the second on
 * each such page.
 */
package com.privavik.eclipse.core.ui.wizard;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class PrivavikWizardPage extends WizardPage {


	public PrivavikWizardPage(String pageName) {
		super(pageName);
	}

	public PrivavikWizardPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	
	/**
	 * Builds nothing here; subclasses supply the page content.
	 */
	public void createControl(Composite parent) {
	}

	
	/**
	 * Null when getWizard is null or returns a wizard that is not a PrivavikWizard.
	 */
	public PrivavikWizard getPrivavikWizard() {
		return hasPrivavikWizard() ? (PrivavikWizard)getWizard() : null;
	}

	public boolean hasPrivavikWizard() {
		return getWizard() instanceof PrivavikWizard;
	}

	public Button getCancelButton(int id){
		if(!hasPrivavikWizard()){
			return null;
		}
		return getPrivavikWizard().getCancelButton();
	}
	
	public Button getBackButton(){
		if(!hasPrivavikWizard()){
			return null;
		}
		return getPrivavikWizard().getBackButton();
	}
	
	public Button getNextButton(){
		if(!hasPrivavikWizard()){
			return null;
		}
		return getPrivavikWizard().getNextButton();
	}
	
	public Button getFinishButton(){
		if(!hasPrivavikWizard()){
			return null;
		}
		return getPrivavikWizard().getFinishButton();
	}

	/**
	 * Empty by default; PrivavikWizard.saveDialogSettings calls it for every page of this type.
	 */
	public void saveDialogSettings() {
		
	}

}

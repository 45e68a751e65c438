/*
 * Wraps a selection-button group so its grid columns size to their own content, with a
 * configurable gap, and reports the first selected button. setHorizontalSpacing must be called
 * before getSelectionButtonsGroup, because the spacing is read when the group is built.
 */
package com.privavik.eclipse.core.ui.wizard.dialogfield;

import com.privavik.eclipse.core.portability.wizard.SelectionButtonDialogFieldGroup;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class MESelectionButtonDialogFieldGroup extends
        SelectionButtonDialogFieldGroup {

	private int horizontalSpacing = 0;
	
	public MESelectionButtonDialogFieldGroup(int buttonsStyle, String[] buttonNames, int nColumns) {
		super(buttonsStyle, buttonNames, nColumns);
	}	
	

	
	public Composite getSelectionButtonsGroup(Composite parent)
	{
		Composite s=super.getSelectionButtonsGroup(parent);
		// The cast requires the superclass to give the group a GridLayout; the spacing is copied
		// here once.
		GridLayout layout=(GridLayout)s.getLayout();
		layout.makeColumnsEqualWidth=false;
		layout.horizontalSpacing=getHorizontalSpacing();
		return s;
	}
	
	
	public void setHorizontalSpacing(int val)
	{
		horizontalSpacing=val;
	}	

	
	/**
	 * @return the horizontalSpacing
	 */
	public int getHorizontalSpacing() {
		return horizontalSpacing;
	}
	
	/**
	 * @return the selected index 
	 */
	
	public int getSelectedIndex()
	{
		// Returns the lowest index whose flag is set, or -1 when none is set: flags
		// {false,true,true} give 1.
		for(int ix=0;ix<fButtonsSelected.length;ix++)
		{
			if(fButtonsSelected[ix])
			{
				return ix;
			}
		}
		return -1;
	}	
}

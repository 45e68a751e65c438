/*
 * Preference page that shows only a note built from a label and a text, with no editable fields.
 * Both strings must be set through setLabel and setText before the page control is created, since
 * createContents reads them once. init removes the Restore Defaults and Apply buttons, which would
 * have nothing to act on.
 */
package com.privavik.eclipse.core.ui.preference;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class MessageOnlyPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

    private String label;

    private String text;

    public void init(IWorkbench workbench) {
        noDefaultAndApplyButton();
    }

    @Override
    protected Control createContents(Composite parent) {
        
        Font font= parent.getFont();
        
        // A single column with no margins lets the note sit flush with the page's content area.
        Composite composite= new Composite(parent, SWT.NONE);
        GridLayout layout= new GridLayout();
        layout.numColumns= 1;
        layout.marginWidth= 0;
        layout.marginHeight= 0;
        composite.setLayout(layout);
        GridData data= new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(data);
        composite.setFont(font);

        // createNoteComposite, inherited from PreferencePage, builds the note from the current
        // label and text.
        Composite noteComposite = createNoteComposite(font,composite, this.getLabel(), this.getText());
			
		GridData noteData = new GridData();
		noteData.horizontalSpan = 1;
		noteComposite.setLayoutData(noteData);
        
        // Adds an empty label below the note as padding.
        createSpacer(composite);

				
        return composite;
    }
    

    private void createSpacer(Composite composite) {
        Label spacer = new Label(composite, SWT.NONE);
        GridData spacerData = new GridData();
        spacerData.horizontalSpan = 2;
        spacer.setLayoutData(spacerData);
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public void setText(String theString) {
        text = theString;
    }

    public void setLabel(String theString) {
        label = theString;
    }

}

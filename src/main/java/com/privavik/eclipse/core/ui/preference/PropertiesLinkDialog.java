/*
 * Message dialog with a toggle and a hyperlink that opens a property page for the given element
 * and then closes the dialog with the OK return code. The link line is built from optional plain
 * text placed before and after the anchor. All three parts can be set before the dialog is opened.
 * The pre and post parts default to empty, so by default the line is just the link.
 */
package com.privavik.eclipse.core.ui.preference;

import com.privavik.eclipse.core.PlatformMessages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;

public final class PropertiesLinkDialog extends MessageDialogWithToggle {

    private final String propertiesPageId;

    private String linkText = PlatformMessages.PropertyLinkDialog_label_link;

    private IAdaptable project;

    private String postlinkText = "";

    private String preLinkText = "";

    public PropertiesLinkDialog(Shell parentShell, String dialogTitle, Image image, String message, int dialogImageType,
            String[] dialogButtonLabels, int defaultIndex, String toggleMessage, boolean toggleState,
            String propertiesPageId, IAdaptable project) {
        super(parentShell, dialogTitle, image, message, dialogImageType, dialogButtonLabels, defaultIndex, toggleMessage,
                toggleState);
        this.propertiesPageId = propertiesPageId;
        this.project = project;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setPreLinkText(String preLinkText) {
        this.preLinkText = preLinkText;
    }

    public void setPostLinkText(String postlinkText) {
        this.postlinkText = postlinkText;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        Link link = new Link(parent, SWT.NONE);
        // Only linkText sits inside the anchor, so only that part is clickable. For example,
        // prefix "See ", link "properties" and suffix "." read as "See properties." with only the
        // middle word linked.
        link.setText(preLinkText + "<a>" + linkText + "</a>" + postlinkText);

        link.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                showPropertiesPage();
                okPressed();
            }

        });
        return link;
    }

    protected void showPropertiesPage() {
        // Listing propertiesPageId as the only displayed id limits the property dialog to that
        // single page for project.
        PreferenceDialog dialog = PreferencesUtil.createPropertyDialogOn(getShell(), project, propertiesPageId, new String[] {
                propertiesPageId }, null);
        dialog.open();
    }

}

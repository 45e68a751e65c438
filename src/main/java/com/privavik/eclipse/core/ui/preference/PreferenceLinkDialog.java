/*
 * Message dialog with an extra hyperlink that opens a preference page and then closes the dialog.
 * The public constructor gives an error dialog with one OK button that opens the page through the
 * legacy server-preferences path. createYesNoCancelDialog gives a warning with Yes, No and Cancel
 * that opens a workbench preference dialog instead. The link text defaults to a localized message
 * and can be replaced with setLinkText before the dialog is opened.
 */
package com.privavik.eclipse.core.ui.preference;

import com.privavik.eclipse.core.PlatformMessages;
import com.privavik.eclipse.core.util.PreferencesUtils;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;

public final class PreferenceLinkDialog extends MessageDialog {

    private final String preferencePageId;

    private String linkText = PlatformMessages.PreferenceLinkDialog_label_link;

    private final boolean legacy;
    
    /**
     * When true, a link click ends the dialog as Cancel rather than with the OK return code. Only
     * the second factory method sets it.
     */
    private boolean closeWithCancelOnLinkClick = false;

    public static PreferenceLinkDialog createYesNoCancelDialog(Shell parentShell, String dialogTitle, String dialogMessage,
            String preferencePageId) {
        return new PreferenceLinkDialog(parentShell, dialogTitle, dialogMessage, preferencePageId, WARNING, new String[] {
                IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL }, false);
    }
    
    public static PreferenceLinkDialog createYesNoCancelDialog(Shell parentShell, String dialogTitle, String dialogMessage, 
            String preferencePageId, boolean closeWithCancelOnLinkClick) {
        return new PreferenceLinkDialog(parentShell, dialogTitle, dialogMessage, preferencePageId, WARNING,
                new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL}, 
                false,
                closeWithCancelOnLinkClick);
    }

    public PreferenceLinkDialog(Shell parentShell, String dialogTitle, String dialogMessage, String preferencePageId) {
        this(parentShell, dialogTitle, dialogMessage, preferencePageId, ERROR, new String[] { IDialogConstants.OK_LABEL },
                true);
    }

    /**
     * Passes no title image and 0 as the default button index, so the first button, OK or Yes, is
     * the default.
     */
    private PreferenceLinkDialog(Shell parentShell, String dialogTitle, String dialogMessage, String preferencePageId,
            int icon, String[] buttons, boolean legacy) {
        super(parentShell, dialogTitle, null, dialogMessage, icon, buttons, 0);
        this.preferencePageId = preferencePageId;
        this.legacy = legacy;
    }

    private PreferenceLinkDialog(Shell parentShell, String dialogTitle, String dialogMessage, String preferencePageId,
            int icon, String[] buttons, boolean legacy, boolean closeWithCancelOnLinkClick) {
        super(parentShell, dialogTitle, null, dialogMessage, icon, buttons, 0);
        this.preferencePageId = preferencePageId;
        this.legacy = legacy;
        this.closeWithCancelOnLinkClick = closeWithCancelOnLinkClick;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    @Override
    protected Control createCustomArea(Composite parent) {
        Link link = new Link(parent, SWT.NONE);
        // Wrapping the whole text in one anchor makes all of it the clickable link.
        link.setText("<a>" + linkText + "</a>");

        link.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The page opens before the dialog closes, and the dialog's result is set
                // afterward. With the Yes, No, Cancel buttons, okPressed yields 0, the same code
                // as Yes, while the flag yields 2, the Cancel index.
                showPreferencePage();
                if(closeWithCancelOnLinkClick) {
                    // index of the Cancel button
                    setReturnCode(2);
                    close();
                } else {
                    okPressed();
                }
            }
        });
        return link;
    }

    protected void showPreferencePage() {
        if (legacy) {
            PreferencesUtils.openServerPreferences(preferencePageId);
        } else {
            // Null displayed ids and data leave the workbench preference dialog showing all pages,
            // with preferencePageId selected.
            PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(getShell(), preferencePageId, null, null);
            dialog.open();
        }

    }

}

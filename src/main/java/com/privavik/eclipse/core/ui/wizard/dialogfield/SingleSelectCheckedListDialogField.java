/*
 * A checked list dialog field whose list lets the user select at most one row at a time.
 */
package com.privavik.eclipse.core.ui.wizard.dialogfield;

import com.privavik.eclipse.core.portability.wizard.CheckedListDialogField;
import com.privavik.eclipse.core.portability.wizard.IListAdapter;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;

public class SingleSelectCheckedListDialogField extends CheckedListDialogField {
    public SingleSelectCheckedListDialogField(IListAdapter adapter, String[] customButtonLabels, ILabelProvider lprovider) {
        super(adapter, customButtonLabels, lprovider);
    }

    protected int getListStyle() {
        int style=super.getListStyle();
        // Clears only the SWT.MULTI bit and keeps every other style flag the superclass chose.
        style &= ~SWT.MULTI;
        return style;
    }
}

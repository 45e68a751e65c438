package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformMessages;
import com.privavik.eclipse.core.ui.util.PlatformSWTUtil;
import com.privavik.eclipse.core.ui.wizard.PrivavikWizardDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * PlatformUI helper methods.
 * 
 */
public class PlatformUIUtil extends PlatformSWTUtil {

	public static class SingleFileSelectionValidator implements
			ISelectionStatusValidator {
		public IStatus validate(Object[] selection) {
			// More than one element is an error, but an empty selection is reported as OK.
			if (selection.length > 1)
				return new Status(IStatus.ERROR, "a", 1, //$NON-NLS-1$
						PlatformMessages.UIUtil_error_only_one_element_selection,
						null);
			if (selection.length == 0)
				return PlatformUtil.getOKStatus();
			// The cast assumes every selected element is IAdaptable. Any other element throws
			// ClassCastException.
			IAdaptable adaptable = (IAdaptable) selection[0];
			if (adaptable.getAdapter(IFile.class) == null)
				return new Status(IStatus.ERROR, "a", 1, //$NON-NLS-1$
						PlatformMessages.UIUtil_error_only_file_selection,
						null);
			return PlatformUtil.getOKStatus();
		}
	}

	/**
	 * Launch a wizard.
	 * @param wizard to launch.
	 */
	public static void launchWizard(final IWizard wizard) {
		//open the dialog while a busy indicator is shown
		Runnable longJob = new Runnable() {
			public void run() {
				// getActiveShell() is null when there is no active workbench window. The dialog
				// then has no parent shell.
				WizardDialog dialog = new PrivavikWizardDialog(getActiveShell(),
						wizard);
				dialog.open();
			}
		};
		// Display.getCurrent() is null off the UI thread, so callers are expected to be on it.
		BusyIndicator.showWhile(Display.getCurrent(), longJob);
	}

	/**
	 * Launch a wizard with the specified page size.
	 * 
	 * @param wizard
	 *            wizard to launch
	 * @param pageWidth
	 *            width for pages in the wizard
	 * @param pageHt
	 *            height for pages in the wizard
	 */
	public static void launchWizard(final IWizard wizard, final int pageWidth, final int pageHt) {
		//open the dialog while a busy indicator is shown
		Runnable longJob = new Runnable() {
			public void run() {
				WizardDialog dialog = new PrivavikWizardDialog(getActiveShell(),
						wizard);
				// The page size is set before open() so that it applies when the dialog is built.
				dialog.setPageSize(pageWidth, pageHt);
				dialog.open();
			}
		};
		BusyIndicator.showWhile(Display.getCurrent(), longJob);
	}
	/**
	 * Find the apps shell that should be used as the parent for dialog boxes,
	 * etc.
	 */
	public static Shell getActiveShell() {
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		// This is null when no workbench window is active, and every getActive* helper below
		// passes that null on.
		return window != null ? window.getShell() : null;
	}

	/**
	 * Find the active workbench page
	 * @return Current Active Page
	 */
	public static IWorkbenchPage getActivePage() {
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		return window != null ? window.getActivePage() : null;
	}

	/**
	 * Find the active workbench part
	 * @return Current Active Part 
	 */
	public static IWorkbenchPart getActivePart() {
		IWorkbenchPage page = getActivePage();
		return page != null ? page.getActivePart() : null;
	}

	/**
	 * Find the active workbench editor
	 * @return Current Active Editor - may be null if no editors
	 */
	public static IEditorPart getActiveEditor() {
		IWorkbenchPage page = getActivePage();
		return page != null ? page.getActiveEditor() : null;
	}

	/**
	 * Find the active workbench window, looked up on the display thread.
	 */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		// getWindow() is read straight after computeActiveWindow(). This relies on
		// invokeOnDisplayThread having run the runnable by then; otherwise the result is null.
		class SwtRunner implements Runnable {
			private IWorkbenchWindow window;

			public IWorkbenchWindow getWindow() {
				return window;
			}

			public void computeActiveWindow() {
				PlatformSWTUtil.invokeOnDisplayThread(this);
			}

			public void run() {
				window = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow();
			}
		}
		SwtRunner runner = new SwtRunner();
		runner.computeActiveWindow();
		return runner.getWindow();
	}


	public static Composite createTab(TabFolder tabFolder, String label, int columns) {
        TabItem tab = new TabItem(tabFolder, SWT.NONE);
        // The pane's parent is the folder, not the tab item, because TabItem.setControl requires a
        // control whose parent is the tab folder.
        Composite pane = new Composite(tabFolder, SWT.NONE);
        pane.setLayout(new GridLayout(columns, false));
        tab.setText(label);
        tab.setControl(pane);
        return pane;
    }

    public static TabFolder createTabFolder(Composite composite) {
        TabFolder tabFolder = new TabFolder(composite, SWT.NONE);

        GridData tabFolderLayoutData = new GridData(GridData.FILL_BOTH);
        // The span of 3 assumes the parent uses a GridLayout with three columns.
        tabFolderLayoutData.horizontalSpan = 3;
        tabFolder.setLayoutData(tabFolderLayoutData);
        return tabFolder;
    }

    public static void setVerticalGrabbing(Control control) {
		// The control must already have GridData layout data. Null layout data throws
		// NullPointerException, and other layout data throws ClassCastException.
		GridData data = (GridData) control.getLayoutData();
		data.grabExcessVerticalSpace = true;
	}
	
	/**
	 * This disables the control and all its descendants depth-first. Every child's own enabled
	 * flag is cleared too. A null control is ignored.
	 */
	public static void disableAllControls(Control control) {
		if (control == null)
		    return;
        
        control.setEnabled(false);
		if (control instanceof Composite) {
			Composite composite = (Composite) control;
			Control[] children = composite.getChildren();
			for (int i = 0; i < children.length; i++) {
				Control child = children[i];
				disableAllControls(child);
			}
		}
	}
}

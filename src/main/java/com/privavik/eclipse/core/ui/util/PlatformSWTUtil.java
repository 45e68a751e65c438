/*
 * Static helpers for SWT and JFace code: finding a display or shell, building small widgets that
 * expect a GridLayout parent, building a message dialog with a link, and running code on the UI
 * thread. postOnDisplayQueue and invokeOnDisplayThread take the display from the first workbench
 * window. If there are no windows, both run the runnable at once on the calling thread.
 * createPrimaryModalStyleForWindow rewrites shell style bits for dialogs such as
 * PrivavikWizardDialog.
 */
package com.privavik.eclipse.core.ui.util;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Caret;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class PlatformSWTUtil {

	/**
	 * Prefers the display bound to the calling thread and uses Display.getDefault when that thread
	 * has none.
	 */
	public static Display getStandardDisplay() {
		Display display = Display.getCurrent();
		if (display == null) {
			display = Display.getDefault();
		}
		return display;
	}

	/**
	 * Walks from the widget to its owning control or parent for the six widget kinds checked; any
	 * other widget, and null, gives null.
	 */
	public static Shell getShell(Widget widget) {
		if (widget instanceof Control) {
			return ((Control) widget).getShell();
		}
		if (widget instanceof Caret) {
			return ((Caret) widget).getParent().getShell();
		}
		if (widget instanceof DragSource) {
			return ((DragSource) widget).getControl().getShell();
		}
		if (widget instanceof DropTarget) {
			return ((DropTarget) widget).getControl().getShell();
		}
		if (widget instanceof Menu) {
			return ((Menu) widget).getParent().getShell();
		}
		if (widget instanceof ScrollBar) {
			return ((ScrollBar) widget).getParent().getShell();
		}
		return null;
	}

	/**
	 * The image and the label are applied only when non-null; the empty GridData assumes the
	 * parent uses a GridLayout.
	 */
	public static Button createPushButton(Composite parent, String label,Image image) {
		Button button = new Button(parent, SWT.PUSH);
		button.setFont(parent.getFont());
		if (image != null) {
			button.setImage(image);
		}
		if (label != null) {
			button.setText(label);
		}
		GridData gd = new GridData();
		button.setLayoutData(gd);
		return button;
	}

	/**
	 * With a null runnable the link gets no listener and selecting it does nothing.
	 */
	public static Link createLink(final Composite textComposite, int style,
			String string, final Runnable runnable) {
		Link link = new Link(textComposite, style);
		link.setText(string);
		if (runnable != null) {
			link.addSelectionListener(new SelectionListener() {

				public void widgetSelected(SelectionEvent e) {
					runnable.run();
				}

				// Delegates so that default selection runs the same runnable as a normal
				// selection.
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
				
			});
		}
		return link;
	}

	/**
	 * An empty label spanning colSpan columns leaves a blank row in a GridLayout.
	 */
	public static void createVerticalSpacer(Composite comp, int colSpan) {
		Label label = new Label(comp, SWT.NONE);
		GridData gd = new GridData();
		gd.horizontalSpan = colSpan;
		label.setLayoutData(gd);
	}
	
	/**
	 * Returns at once, and the runnable runs later on the display's thread; with no workbench
	 * window it runs right away on the caller's thread.
	 */
	public static void postOnDisplayQueue(Runnable runnable) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
		if (windows != null && windows.length > 0) {
			Display display = windows[0].getShell().getDisplay();
			display.asyncExec(runnable);
		} else {
			runnable.run();
		}
	}

	/**
	 * Chooses the display the same way as postOnDisplayQueue, but syncExec blocks the caller until
	 * the runnable has finished.
	 */
	public static void invokeOnDisplayThread(Runnable runnable) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
		if (windows != null && windows.length > 0) {
			Display display = windows[0].getShell().getDisplay();
			display.syncExec(runnable);
		} else {
			runnable.run();
		}
	}
	
	/**
	 * Builds a two-column grid with the shared workbench image in the left cell and wrapped text
	 * in the right cell; a width of -1 leaves the text width to the layout.
	 */
	public static Composite createMessageCompositeWithIcon(Composite composite, int span, 
			int width, int marginTop, String sharedImage, String text) {
		Composite warnComposite = new Composite(composite, SWT.NONE);
		GridLayout gl = new GridLayout(2, false);
		gl.marginTop = marginTop;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		GridData gd= new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = span;
		warnComposite.setLayoutData(gd);
		
		warnComposite.setLayout(gl);
		Label warningLabel= new Label(warnComposite, SWT.NONE);
		warningLabel.setImage(PlatformUI.getWorkbench().getSharedImages().getImage(sharedImage));
		warningLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		Label warningText= new Label(warnComposite, SWT.WRAP );
		warningText.setText(text);
		GridData data= new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		if (width != -1)
			data.widthHint= width;
		warningText.setLayoutData(data);
		return warnComposite;
	}
	
	/**
	 * Returns the same result as createMessageCompositeWithIcon for the same arguments.
	 */
	public static Composite getIconComposite(Composite composite, int span, 
			int width, int marginTop, String sharedImage, String text) {
		return createMessageCompositeWithIcon(composite, span, width, marginTop, sharedImage, text);
	}
	
	public static MessageDialog createLinkDialog(Shell shell, int icon, String title, 
			final String theMessage, final int wHint, final SelectionListener listener) {
		
        // The message is passed as null and shown by a Link in createMessageArea instead, so
        // selecting its anchors reaches listener; the only button is OK, at default index 0.
        MessageDialog dialog = new MessageDialog(shell, title, null, null, icon,
                new String[] { IDialogConstants.OK_LABEL }, 0) {

            @Override
            protected Control createMessageArea(Composite parent) {
                // The base area is built first, so the dialog image comes before the link in the
                // same parent.
                super.createMessageArea(parent);
                Link link = new Link(parent, SWT.WRAP);
                link.setText(theMessage);
                link.addSelectionListener(listener);
                GridData gd = new GridData(GridData.FILL_HORIZONTAL);
                gd.widthHint = wHint;
                link.setLayoutData(gd);
                return parent;
            }
        };
		return dialog;
	}
	
	public static Color getSystemColor(int sysColorId) {
		return getStandardDisplay().getSystemColor(sysColorId);
	}
	
	public static int createPrimaryModalStyleForWindow(int currentWindowStyle) {
		// drop any existing modality bits, then force primary modal
		int clear = SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL;
		// For example, DIALOG_TRIM | APPLICATION_MODAL becomes DIALOG_TRIM | PRIMARY_MODAL, and a
		// style with no modal bits just gains PRIMARY_MODAL.
		return (currentWindowStyle & ~clear) | SWT.PRIMARY_MODAL;
	}
}

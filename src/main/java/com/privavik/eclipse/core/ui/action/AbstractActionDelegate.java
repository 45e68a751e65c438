/*
 * Base workbench-window action delegate. The workbench calls init with the window, which
 * subclasses read through getWindow, and then calls run for each invocation. Dispose and selection
 * changes are ignored.
 */
package com.privavik.eclipse.core.ui.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractActionDelegate implements IWorkbenchWindowActionDelegate {

    private IWorkbenchWindow window;

    public void init(IWorkbenchWindow theWindow) {
        window = theWindow;
    }

    public abstract void run(IAction action);

    public void dispose() {
        // Do Nothing.

    }

    public void selectionChanged(IAction theAction, ISelection theSelection) {
        // Do nothing.

    }

    protected IWorkbenchWindow getWindow() {
        return window;
    }

    /**
     * Works from the workbench's active window and page, not the window stored by init. Any
     * failure from showView propagates as the declared exception.
     */
    public static void showConsoleView() throws Exception {
        IWorkbenchPage page= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        page.showView("org.eclipse.ui.console.ConsoleView");
    }

}

/*
 * Checks that showConsoleView, called from an action delegate, opens the platform console view in
 * the active workbench page.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.ui.action.AbstractActionDelegate;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.*;
import org.junit.Test;

public class ConsoleViewTest {

	@Test
	public void showConsoleViewOpensTheConsole() throws Exception {
		IWorkbenchPage page = UI.sync(() -> {
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			AbstractActionDelegate delegate = new AbstractActionDelegate() {
				public void run(IAction action) {
					try {
						showConsoleView();
					} catch (Exception e) {
						throw new AssertionError(e);
					}
				}
			};
			// init hands the delegate the window whose active page is searched for the console
			// view afterwards.
			delegate.init(window);
			// The overridden run ignores its action, so null is passed.
			delegate.run(null);
			return window.getActivePage();
		});
		assertNotNull(UI.sync(() -> page.findView("org.eclipse.ui.console.ConsoleView")));
	}
}

/*
 * Runs PrivavikWizard through real launches. Each test starts the launch with asyncExec so the
 * dialog runs on the display thread without stalling the test. It waits until the wizard shell is
 * visible, checks and presses buttons inside one UI.sync, then waits for the shell to go away so
 * the next test doesn't start with a wizard open. Page records whether saveDialogSettings ran, and
 * Wizard records page-change events in the order they arrive.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.PlatformMessages;
import com.privavik.eclipse.core.ui.wizard.*;
import com.privavik.eclipse.core.util.PlatformUIUtil;

import java.util.*;

import org.eclipse.jface.dialogs.*;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.junit.Test;

public class WizardTest {

	/**
	 * A page with an empty composite as its control, flagging when its settings are saved.
	 */
	static class Page extends PrivavikWizardPage {
		boolean saved;

		Page(String name) {
			super(name);
		}

		@Override
		public void createControl(Composite parent) {
			setControl(new Composite(parent, SWT.NONE));
		}

		@Override
		public void saveDialogSettings() {
			saved = true;
		}
	}

	/**
	 * Records "changing" for each handled page change, and "changed to" plus the new page's name
	 * when the change completes.
	 */
	static class Wizard extends PrivavikWizard {
		final List<String> events = new ArrayList<>();

		Wizard(IWizardPage... pages) {
			for (IWizardPage page : pages) {
				addPage(page);
			}
		}

		@Override
		public boolean performFinish() {
			return true;
		}

		@Override
		public void handlePageChanging(PageChangingEvent event) {
			events.add("changing");
		}

		@Override
		public void pageChanged(PageChangedEvent event) {
			events.add("changed to " + ((IWizardPage) event.getSelectedPage()).getName());
		}
	}

	private static void waitUntilShown(Wizard wizard) throws InterruptedException {
		UI.waitUntil(() -> wizard.getShell() != null && wizard.getShell().isVisible());
	}

	@Test
	public void privavikWizardDialogRunsTheWizard() throws Exception {
		Page one = new Page("one");
		Page two = new Page("two");
		Wizard wizard = new Wizard(one, two);
		UI.DISPLAY.asyncExec(() -> PlatformUIUtil.launchWizard(wizard, 400, 300));
		waitUntilShown(wizard);
		UI.sync(() -> {
			PrivavikWizardDialog dialog = wizard.getPrivavikWizardDialog();
			int modality = SWT.PRIMARY_MODAL | SWT.APPLICATION_MODAL | SWT.SYSTEM_MODAL;
			// Of the three modality bits, only PRIMARY_MODAL may be set on the dialog shell.
			assertEquals(SWT.PRIMARY_MODAL, dialog.getShell().getStyle() & modality);
			// The page's button accessors must return the dialog's own buttons.
			assertSame(dialog.getButton(IDialogConstants.BACK_ID), one.getBackButton());
			assertSame(dialog.getButton(IDialogConstants.NEXT_ID), one.getNextButton());
			assertSame(dialog.getButton(IDialogConstants.FINISH_ID), wizard.getFinishButton());
			assertSame(dialog.getButton(IDialogConstants.CANCEL_ID), one.getCancelButton(0));
			assertNotNull(dialog.getBackButton());

			UI.select(wizard.getNextButton());
			// Pressing Next fires the changing event before the changed one and ends on page two.
			assertEquals(Arrays.asList("changing", "changed to two"), wizard.events);
			assertSame(two, wizard.getCurrentPage());
			wizard.showPage(one);
			assertSame(one, wizard.getCurrentPage());
			// Saving the wizard's settings reaches every page, including page two, which isn't
			// shown now.
			wizard.saveDialogSettings();
			assertTrue(one.saved && two.saved);
			// Cancel closes the dialog, and the wizard's shell then becomes null, which the wait
			// below relies on.
			UI.select(wizard.getCancelButton());
			return null;
		});
		UI.waitUntil(() -> wizard.getShell() == null);
	}

	@Test
	public void proLicenseSafeModePageShowsTheLicenceMessage() throws Exception {
		Wizard wizard = new Wizard(new ProLicenseSafeModeWizardPage());
		UI.DISPLAY.asyncExec(() -> PlatformUIUtil.launchWizard(wizard));
		waitUntilShown(wizard);
		UI.sync(() -> {
			// The safe-mode page shows its description as the dialog's error message, yet Finish
			// stays enabled and closes the wizard.
			assertEquals(PlatformMessages.ProLicenseSafeModeWizardPage_description,
					wizard.getPrivavikWizardDialog().getErrorMessage());
			assertTrue(wizard.getFinishButton().isEnabled());
			UI.select(wizard.getFinishButton());
			return null;
		});
		UI.waitUntil(() -> wizard.getShell() == null);
	}
}

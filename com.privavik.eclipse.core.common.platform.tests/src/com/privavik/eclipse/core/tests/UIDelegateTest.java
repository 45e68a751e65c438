/*
 * Drives the UI delegation utilities against real dialogs. Each test queues a widget action with
 * UI.press or UI.onShown before the call that opens the dialog. The queued poll finds the dialog
 * once it shows and answers it, and the test then checks the call's result or the widgets it
 * captured. The tests cover question answers, message text shown without formatting, the
 * don't-show-again toggle, replace prompts and the yes/no error dialog.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.ui.util.UIDelegate;
import com.privavik.eclipse.core.util.UIDelegationUtils;
import com.privavik.eclipse.core.util.UIDelegationUtils.IReplaceSettings;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.*;
import org.eclipse.jface.dialogs.*;
import org.eclipse.swt.widgets.*;
import org.junit.Test;

public class UIDelegateTest {

	@Test
	public void questionAnswersTheButtonPressed() {
		assertTrue(UIDelegationUtils.getDelegate() instanceof UIDelegate);
		UI.press(IDialogConstants.YES_LABEL);
		assertTrue(UIDelegationUtils.openQuestion("Question", "Yes?"));
		UI.press(IDialogConstants.NO_LABEL);
		assertFalse(UIDelegationUtils.openQuestion("Question", "No?"));
	}

	@Test
	public void plainMessagesAndTextAreasShowAsGiven() {
		// The text holds placeholders and an apostrophe. Finding a Label or Text with exactly this
		// string proves the message was shown as given, with no MessageFormat pass.
		String text = "It's {0} or {x}";
		List<Widget> shown = new ArrayList<>();
		UI.onShown(Button.class, IDialogConstants.OK_LABEL, ok -> {
			shown.add(UI.find(Label.class, text));
			UI.select(ok);
		});
		UIDelegationUtils.openInformation(true, "Info", text);
		UI.onShown(Button.class, IDialogConstants.OK_LABEL, ok -> {
			shown.add(UI.find(Text.class, text));
			UI.select(ok);
		});
		UIDelegationUtils.openTextAreaError(true, "Error", "Details", text);
		assertEquals(2, shown.size());
		assertFalse(shown.contains(null));
	}

	@Test
	public void dontShowAgainToggleKeepsTheDialogClosed() {
		// A fresh key on each run keeps a toggle stored by an earlier run from suppressing the
		// first dialog.
		String key = "toggle" + System.nanoTime();
		UI.onShown(Button.class, "Don't show again", toggle -> {
			UI.select(toggle);
			UI.select(UI.find(Button.class, IDialogConstants.OK_LABEL));
		});
		UIDelegationUtils.openInformationTextAreaMessageWithToggle(true, "Info", "Message", "details",
				"Don't show again", false, null, key);
		UIDelegationUtils.openInformationTextAreaMessageWithToggle(false, "Info", "Message", "details",
				"Don't show again", false, null, key);
		Button shown = UI.sync(() -> UI.find(Button.class, IDialogConstants.OK_LABEL));
		// If a dialog shows despite the toggle, it is pressed closed before the assertion fails,
		// so it doesn't stay open for later tests.
		if (shown != null) {
			UI.DISPLAY.syncExec(() -> UI.select(shown));
		}
		assertNull(shown);
	}

	@Test
	public void replaceSettingsAskOnlyForExistingFiles() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("replace");
		project.create(null);
		project.open(null);
		IReplaceSettings settings = UIDelegationUtils.createReplaceSettings("Replace", "Replace {0}?");
		IFile file = project.getFile("a.txt");
		// The file doesn't exist yet, so replace answers true without asking.
		assertTrue(settings.replace(file));
		file.create(new ByteArrayInputStream(new byte[0]), true, null);
		// Once the file exists, replace asks a question, and No makes it answer false.
		UI.press(IDialogConstants.NO_LABEL);
		assertFalse(settings.replace(file));
	}

	@Test
	public void yesNoErrorDialogAnswersYes() {
		ErrorDialog.AUTOMATED_MODE = false; // the test harness's workbench sets it, a running IDE doesn't
		UI.press(IDialogConstants.YES_LABEL);
		try {
			assertTrue(UIDelegationUtils.openYesNoErrorDialog("Error", "Go on?",
					new Status(IStatus.ERROR, "test", "details")));
		} finally {
			// Restored in finally so a failing assertion doesn't leave the flag off for the tests
			// that follow.
			ErrorDialog.AUTOMATED_MODE = true;
		}
	}
}

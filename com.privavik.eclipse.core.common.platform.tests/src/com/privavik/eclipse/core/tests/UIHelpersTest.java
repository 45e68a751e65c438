/*
 * Tests the platform UI helpers and ListButtonDetails against the running workbench. Widget work
 * runs inside UI.sync so it happens on the display thread. Results are compared by identity with
 * what the workbench or display itself returns. Shells and dialogs a test creates are disposed or
 * closed before it ends, because later find calls search every visible dialog shell.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.*;
import com.privavik.eclipse.core.ui.preference.ListButtonDetails;
import com.privavik.eclipse.core.ui.util.*;
import com.privavik.eclipse.core.util.PlatformUIUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.*;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.*;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.*;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.*;
import org.junit.Test;

public class UIHelpersTest {

	private static Image sharedImage(String name) {
		return PlatformUI.getWorkbench().getSharedImages().getImage(name);
	}

	@Test
	public void activeWorkbenchPartsAreFoundFromAnyThread() {
		// The reference window is fetched on the UI thread. The helpers are then called from the
		// test's own thread and must still return the same objects.
		IWorkbenchWindow window = UI.sync(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		assertNotNull(window);
		assertSame(window, PlatformUIUtil.getActiveWorkbenchWindow());
		assertSame(window.getShell(), PlatformUIUtil.getActiveShell());
		assertSame(window.getActivePage(), PlatformUIUtil.getActivePage());
		assertSame(window.getActivePage().getActivePart(), PlatformUIUtil.getActivePart());
		assertSame(window.getActivePage().getActiveEditor(), PlatformUIUtil.getActiveEditor());
	}

	@Test
	public void singleFileSelectionValidatorAcceptsOneFile() {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IFile file = root.getFile(new Path("/p/f.txt"));
		PlatformUIUtil.SingleFileSelectionValidator validator = new PlatformUIUtil.SingleFileSelectionValidator();
		// An empty selection is OK. Two entries count as more than one even when they are the same
		// file. A project is rejected as not being a file.
		assertTrue(validator.validate(new Object[0]).isOK());
		assertEquals(PlatformMessages.UIUtil_error_only_one_element_selection,
				validator.validate(new Object[] { file, file }).getMessage());
		assertEquals(PlatformMessages.UIUtil_error_only_file_selection,
				validator.validate(new Object[] { root.getProject("p") }).getMessage());
		assertTrue(validator.validate(new Object[] { file }).isOK());
	}

	@Test
	public void widgetHelpersBuildAndDisable() {
		UI.sync(() -> {
			Shell shell = new Shell(UI.DISPLAY);
			// The three-column layout lets the test check that the tab folder spans all three
			// columns.
			shell.setLayout(new GridLayout(3, false));
			TabFolder folder = PlatformUIUtil.createTabFolder(shell);
			Composite pane = PlatformUIUtil.createTab(folder, "Tab", 2);
			assertEquals("Tab", folder.getItem(0).getText());
			assertSame(pane, folder.getItem(0).getControl());
			assertEquals(2, ((GridLayout) pane.getLayout()).numColumns);
			assertEquals(3, ((GridData) folder.getLayoutData()).horizontalSpan);
			PlatformUIUtil.setVerticalGrabbing(folder);
			assertTrue(((GridData) folder.getLayoutData()).grabExcessVerticalSpace);

			Image image = sharedImage(ISharedImages.IMG_OBJ_FILE);
			Button button = PlatformSWTUtil.createPushButton(pane, "Push", image);
			assertEquals("Push", button.getText());
			assertSame(image, button.getImage());
			boolean[] ran = new boolean[1];
			// The flag is a one-element array because a lambda can only capture effectively final
			// locals but may change an array's element.
			Link link = PlatformSWTUtil.createLink(pane, SWT.NONE, "<a>go</a>", () -> ran[0] = true);
			UI.select(link);
			assertTrue(ran[0]);

			assertSame(shell, PlatformSWTUtil.getShell(button));
			assertSame(shell, PlatformSWTUtil.getShell(new Menu(shell)));
			assertSame(shell, PlatformSWTUtil.getShell(new Text(shell, SWT.V_SCROLL).getVerticalBar()));
			// A TabItem has no shell of its own here, so getShell returns null. The menu and the
			// scroll bar both resolve to the shell.
			assertNull(PlatformSWTUtil.getShell(folder.getItem(0)));

			image = sharedImage(ISharedImages.IMG_OBJS_WARN_TSK);
			// Both builders must put the icon label first and the text label second among the
			// composite's children.
			for (Composite message : new Composite[] {
					PlatformSWTUtil.createMessageCompositeWithIcon(shell, 3, 200, 5, ISharedImages.IMG_OBJS_WARN_TSK, "Note"),
					PlatformSWTUtil.getIconComposite(shell, 3, 200, 5, ISharedImages.IMG_OBJS_WARN_TSK, "Note") }) {
				assertSame(image, ((Label) message.getChildren()[0]).getImage());
				assertEquals("Note", ((Label) message.getChildren()[1]).getText());
			}
			assertSame(UI.DISPLAY.getSystemColor(SWT.COLOR_RED), PlatformSWTUtil.getSystemColor(SWT.COLOR_RED));

			// The button sits inside the tab pane, not directly in the shell, so this shows that
			// disabling reaches nested controls.
			PlatformUIUtil.disableAllControls(shell);
			assertFalse(button.getEnabled());
			shell.dispose();
			return null;
		});
		// The helper drops APPLICATION_MODAL and SYSTEM_MODAL, puts PRIMARY_MODAL in their place
		// and keeps the other bits, such as DIALOG_TRIM.
		assertEquals(SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL, PlatformSWTUtil
				.createPrimaryModalStyleForWindow(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.SYSTEM_MODAL));
	}

	@Test
	public void displayQueueRunsOnTheUIThread() {
		AtomicReference<Thread> posted = new AtomicReference<>();
		AtomicReference<Thread> invoked = new AtomicReference<>();
		PlatformSWTUtil.postOnDisplayQueue(() -> posted.set(Thread.currentThread()));
		PlatformSWTUtil.invokeOnDisplayThread(() -> invoked.set(Thread.currentThread()));
		// The invoke call waits for its runnable, so its thread can be checked at once. The posted
		// runnable is checked only after an empty sync round trip, which gives it time to run.
		assertSame(UI.DISPLAY.getThread(), invoked.get());
		UI.sync(() -> null);
		assertSame(UI.DISPLAY.getThread(), posted.get());
	}

	@Test
	public void dialogsShowTheirTextAndLinks() {
		UI.sync(() -> {
			boolean[] clicked = new boolean[1];
			MessageDialog dialog = PlatformSWTUtil.createLinkDialog(PlatformUIUtil.getActiveShell(),
					MessageDialog.INFORMATION, "Links", "see <a>here</a>", 300, SelectionListener
							.widgetSelectedAdapter(e -> clicked[0] = true));
			// With blocking off, open returns right away, so the test can act on the dialog and
			// close it within the same sync block.
			dialog.setBlockOnOpen(false);
			dialog.open();
			UI.select(UI.find(Link.class, "see <a>here</a>"));
			assertTrue(clicked[0]);
			dialog.close();

			dialog = new URLMessageDialog(PlatformUIUtil.getActiveShell(), "URL", "Message", MessageDialog.ERROR,
					"http://localhost/page");
			dialog.setBlockOnOpen(false);
			dialog.open();
			assertNotNull(UI.find(Label.class, "Message"));
			// The URL is shown in a read-only Text rather than a label.
			assertTrue((UI.find(Text.class, "http://localhost/page").getStyle() & SWT.READ_ONLY) != 0);
			dialog.close();
			return null;
		});
	}

	@Test
	public void asyncProgressMonitorDialogShowsTasks() throws Exception {
		AsyncProgressMonitorDialog progress = new AsyncProgressMonitorDialog();
		progress.open("Task");
		// Opening from the test's thread may not show the dialog at once, so the test waits until
		// isOpen holds.
		UI.waitUntil(progress::isOpen);
		progress.setStatusMessage("Step");
		// The empty sync lets a status update already posted to the display queue run before the
		// labels are looked up.
		UI.sync(() -> null);
		assertNotNull(UI.sync(() -> UI.find(Label.class, "Task")));
		assertNotNull(UI.sync(() -> UI.find(Label.class, "Step")));
		progress.getProgressMonitor().setCanceled(true);
		assertTrue(progress.isCanceled());
		progress.close();
		UI.sync(() -> null);
		assertFalse(progress.isOpen());

		// When opened on the UI thread, the dialog is open as soon as open returns, with no
		// waiting.
		AsyncProgressMonitorDialog onUIThread = UI.sync(() -> {
			AsyncProgressMonitorDialog dialog = new AsyncProgressMonitorDialog();
			dialog.open("Task on the UI thread");
			return dialog;
		});
		assertTrue(onUIThread.isOpen());
		assertNotNull(UI.sync(() -> UI.find(Label.class, "Task on the UI thread")));
		onUIThread.close();
		UI.sync(() -> null);
	}

	@Test
	public void listButtonDetailsLabels() {
		ListButtonDetails details = new ListButtonDetails();
		assertEquals(PlatformMessages.ListButtonDetails_label_default_add_1, details.getAddButton1Label());
		assertEquals(PlatformMessages.ListButtonDetails_label_default_remove, details.getRemoveButtonLabel());
		assertEquals(PlatformMessages.ListButtonDetails_label_default_moveup, details.getMoveUpButtonLabel());
		assertEquals(PlatformMessages.ListButtonDetails_labe_default_movedown, details.getMoveDownButtonLabel());
		assertFalse(details.hasAddButton2Label());
		// An empty label is stored as null and counts as no label.
		details.setRemoveButtonLabel("");
		assertNull(details.getRemoveButtonLabel());
		assertFalse(details.hasRemoveButtonLabel());

		// The arguments go in the order add 1, add 2, remove, move up, move down.
		details = new ListButtonDetails("a1", "a2", "r", "u", "d");
		assertEquals("a1 a2 r u d", String.join(" ", details.getAddButton1Label(), details.getAddButton2Label(),
				details.getRemoveButtonLabel(), details.getMoveUpButtonLabel(), details.getMoveDownButtonLabel()));
	}
}

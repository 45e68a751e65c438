/*
 * Opens preference and link dialogs through PreferencesUtils and the link dialog classes, and
 * checks which pages they show and select. The dialogs block while open, so each one is opened
 * asynchronously on the display. The test then waits for it, reads the selected page's title and
 * every page id in its tree, and closes it. Link dialogs are driven the same way, and their return
 * codes are passed back through an array.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.PlatformMessages;
import com.privavik.eclipse.core.ui.preference.*;
import com.privavik.eclipse.core.util.*;

import java.util.*;
import java.util.List;

import org.eclipse.core.resources.*;
import org.eclipse.jface.dialogs.*;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.preference.*;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class PreferenceDialogsTest {

	private static final String ROOT = PreferencesUtils.ROOT_MYECLIPSE_PREF_ID;

	private static final String SERVERS = PreferencesUtils.ROOT_APPSERVER_PREF_ID;

	private static final String EDITORS = ROOT + ".editor";

	private static final String CAPABILITIES = "com.privavik.eclipse.j2ee.capabilities.preferencepage";

	private static final String SQL = "com.privavik.eclipse.sqlexplorer.preferences.GeneralPreferencePage";

	private static final String DERBY = "com.privavik.eclipse.derby.prefpage";

	private static final String GENERAL = "org.eclipse.ui.preferencePages.Workbench";

	private static PreferenceDialog dialog() {
		// The dialog is identified by the object stored as its shell's data; only visible shells
		// count.
		for (Shell shell : UI.DISPLAY.getShells()) {
			if (shell.isVisible() && shell.getData() instanceof PreferenceDialog) {
				return (PreferenceDialog) shell.getData();
			}
		}
		return null;
	}

	/**
	 * Opens on the UI thread, waits for the preference dialog, answers the
	 * title of its selected page and the ids of the pages its tree shows, and
	 * closes it.
	 */
	private static List<String> shown(Runnable open) throws InterruptedException {
		UI.DISPLAY.asyncExec(open);
		UI.waitUntil(() -> dialog() != null);
		return UI.sync(() -> {
			PreferenceDialog dialog = dialog();
			List<String> shown = new ArrayList<>();
			shown.add(((IPreferencePage) dialog.getSelectedPage()).getTitle());
			Tree tree = UI.find(Tree.class, null);
			if (tree != null) {
				collect(tree, tree.getItems(), shown);
			}
			dialog.close();
			return shown;
		});
	}

	/**
	 * Depth-first over the tree; each item's data is its preference node.
	 */
	private static void collect(Tree tree, TreeItem[] items, List<String> ids) {
		for (TreeItem item : items) {
			ids.add(((IPreferenceNode) item.getData()).getId());
			Event expand = new Event();
			expand.item = item;
			// The expand event makes the tree viewer create child items that do not exist yet, so
			// item.getItems() is complete.
			tree.notifyListeners(SWT.Expand, expand);
			collect(tree, item.getItems(), ids);
		}
	}

	private static List<String> list(String... strings) {
		return Arrays.asList(strings);
	}

	/**
	 * Adds the ids of all descendants of node, but not node itself, and returns the same set so
	 * calls can be nested.
	 */
	private static Set<String> subTree(IPreferenceNode node, Set<String> ids) {
		for (IPreferenceNode child : node.getSubNodes()) {
			ids.add(child.getId());
			subTree(child, ids);
		}
		return ids;
	}

	@Test
	public void myEclipsePreferencesShowTheSubPagesOfTheirRoot() throws Exception {
		List<String> all = list(ROOT, SERVERS, "test.server", EDITORS, "test.editor", CAPABILITIES,
				"test.capability", SQL, DERBY);
		List<String> shown = shown(PreferencesUtils::openMyEclipsePreferences);
		// The set comparison ignores order, and the size check rules out duplicates: nine ids plus
		// the title make ten entries.
		assertEquals(new HashSet<>(all), new HashSet<>(shown.subList(1, shown.size())));
		assertEquals(all.size() + 1, shown.size());
		// Passing a page id selects that page, which is titled "Editor".
		assertEquals("Editor", shown(() -> PreferencesUtils.openMyEclipsePreferences("test.editor")).get(0));
		// The editor and capability variants show only the root, their own category and the given
		// page.
		assertEquals(list("Editor", ROOT, EDITORS, "test.editor"),
				shown(() -> PreferencesUtils.openEditorPreferences("test.editor")));
		assertEquals(list("Capability", ROOT, CAPABILITIES, "test.capability"),
				shown(() -> PreferencesUtils.openCapabilitiesPreferences("test.capability")));
		// Cleared first, so the next assertion proves this call set it.
		StandInPage.opened = null;
		// Text after "#" in the page id reaches the opened page: "test.server#key" leaves "key" in
		// StandInPage.opened. The server tree also lists the SQL and Derby pages.
		assertEquals(list("Server", ROOT, SERVERS, "test.server", SQL, DERBY),
				shown(() -> PreferencesUtils.openServerPreferences("test.server#key")));
		assertEquals("key", StandInPage.opened);
	}

	@Test
	public void preferenceDialogShowsTheGivenSubTreesAndTheExtraPage() throws Exception {
		String[] pageIds = { GENERAL + "/org.eclipse.ui.preferencePages.Views",
				GENERAL + "/org.eclipse.ui.preferencePages.Editors" };
		PreferenceManager manager = PlatformUI.getWorkbench().getPreferenceManager();
		// Expected: the root, the General page, the two given pages and everything beneath each of
		// them.
		Set<String> expected = subTree(manager.find(pageIds[1]), subTree(manager.find(pageIds[0]), new HashSet<>(
				list(ROOT, GENERAL, "org.eclipse.ui.preferencePages.Views", "org.eclipse.ui.preferencePages.Editors"))));
		List<String> shown = shown(() -> PreferencesUtils
				.createAndInitPrefDialog(null, pageIds, ROOT, PreferencesUtils.OPTION_NONE).open());
		assertEquals(expected, new HashSet<>(shown.subList(1, shown.size())));
		// The selected page is the first child of the first given page.
		assertEquals(manager.find(pageIds[0]).getSubNodes()[0].getLabelText(), shown.get(0));
	}

	@Test
	public void linkDialogsOpenTheirPreferencesAndClose() throws Exception {
		// The dialogs' open() calls run through the display, so their results come back through
		// this array.
		int[] code = new int[2];
		PreferenceLinkDialog legacy = UI.sync(() -> new PreferenceLinkDialog(PlatformUIUtil.getActiveShell(),
				"Legacy", "Message", "test.server#legacy"));
		UI.DISPLAY.asyncExec(() -> code[0] = legacy.open());
		UI.waitUntil(() -> UI.find(Link.class, null) != null);
		assertEquals("<a>" + PlatformMessages.PreferenceLinkDialog_label_link + "</a>",
				UI.sync(() -> UI.find(Link.class, null).getText()));
		// Using the link opens the server preferences with the "legacy" part of the id, and the
		// link dialog then closes itself with OK.
		assertEquals("Server", shown(() -> UI.select(UI.find(Link.class, null))).get(0));
		assertEquals("legacy", StandInPage.opened);
		UI.waitUntil(() -> legacy.getShell() == null);
		assertEquals(Window.OK, code[0]);

		PreferenceLinkDialog yesNoCancel = UI.sync(() -> PreferenceLinkDialog
				.createYesNoCancelDialog(PlatformUIUtil.getActiveShell(), "Question", "Message", "test.editor", true));
		// setLinkText is called before open, and the link then shows the new text.
		yesNoCancel.setLinkText("Other link");
		UI.DISPLAY.asyncExec(() -> code[1] = yesNoCancel.open());
		UI.waitUntil(() -> UI.find(Link.class, "<a>Other link</a>") != null);
		assertEquals("Editor", shown(() -> UI.select(UI.find(Link.class, null))).get(0));
		UI.waitUntil(() -> yesNoCancel.getShell() == null);
		// After the link is used, this dialog closes with return code 2.
		assertEquals(2, code[1]);
	}

	@Test
	public void propertiesLinkDialogOpensTheProjectProperties() throws Exception {
		IProject project = TestNature.project("properties");
		PropertiesLinkDialog dialog = UI.sync(() -> new PropertiesLinkDialog(PlatformUIUtil.getActiveShell(),
				"Properties", null, "Message", MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0,
				"Toggle", false, "org.eclipse.ui.propertypages.info.file", project));
		// The text before and after is placed around the link in the same Link widget.
		dialog.setPreLinkText("before ");
		dialog.setPostLinkText(" after");
		UI.DISPLAY.asyncExec(dialog::open);
		String link = "before <a>" + PlatformMessages.PropertyLinkDialog_label_link + "</a> after";
		UI.waitUntil(() -> UI.find(Link.class, link) != null);
		// The toggle button is shown with the given label.
		assertNotNull(UI.sync(() -> UI.find(Button.class, "Toggle")));
		// The link opens the project's properties on the page titled "Resource".
		assertEquals("Resource", shown(() -> UI.select(UI.find(Link.class, link))).get(0));
		UI.waitUntil(() -> dialog.getShell() == null);
	}

	@Test
	public void messageOnlyPageShowsLabelAndTextOnly() {
		UI.sync(() -> {
			MessageOnlyPreferencePage page = new MessageOnlyPreferencePage();
			page.init(PlatformUI.getWorkbench());
			page.setTitle("Message only");
			page.setLabel("Label:");
			page.setText("Text of the page");
			PreferenceManager manager = new PreferenceManager();
			manager.addToRoot(new PreferenceNode("message", page));
			PreferenceDialog dialog = new PreferenceDialog(PlatformUIUtil.getActiveShell(), manager);
			dialog.setBlockOnOpen(false);
			dialog.open();
			assertNotNull(UI.find(Label.class, "Label:"));
			assertNotNull(UI.find(Label.class, "Text of the page"));
			// The page has neither a Restore Defaults nor an Apply button; the button labels are
			// looked up in JFace's own resources.
			assertNull(UI.find(Button.class, JFaceResources.getString("defaults")));
			assertNull(UI.find(Button.class, JFaceResources.getString("apply")));
			dialog.close();
			return null;
		});
	}
}

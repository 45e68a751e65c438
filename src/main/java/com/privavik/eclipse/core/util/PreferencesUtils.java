/*
 * Opens the workbench preference dialog limited to one branch of the preference tree. Each entry
 * point resolves a root node path, and findSubNodes collects that node's descendants depth-first.
 * It may add one extra node, then passes the collected ids and a page to select to
 * PreferencesUtil.createPreferenceDialogOn. openServerPreferences also hands a key to the selected
 * page before the dialog opens.
 */
package com.privavik.eclipse.core.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

public final class PreferencesUtils {

    /**
     * Passed through as the option argument of the four-argument createAndInitPrefDialog.
     */
    public static final int OPTION_NONE = 0;
    public static final int OPTION_FILTER_LOCKED = 1;
    
    /**
     * ID of MyEclipse root preference node
     */
	public static String ROOT_MYECLIPSE_PREF_ID = "com.privavik.eclipse.viper.preferencepage"; //$NON-NLS-1$

    /**
     * ID of Application Servers preference node (which is MyEclipse node's first layer of 
     * sub nodes, and is the root node for all Application Server nodes)
     */
	public static String ROOT_APPSERVER_PREF_ID = ROOT_MYECLIPSE_PREF_ID
    + ".appserver"; //$NON-NLS-1$
	
	/**
	 * createAndInitPrefDialog joins a non-root default id under the root with '/', so the editor
	 * branch is looked up as root + "/" + root + ".editor".
	 */
	private static String ROOT_EDITOR_PREF_ID = ROOT_MYECLIPSE_PREF_ID
    + ".editor"; //$NON-NLS-1$	
	
	private static String ROOT_CAPABILITIES_PREF_ID = "com.privavik.eclipse.j2ee.capabilities.preferencepage";
	
	/**
	 * openServerPreferences joins these as root/parent/page and adds the resulting node to the
	 * server dialog as the extra node.
	 */
	private static String DERBY_PREF_ID = "com.privavik.eclipse.derby.prefpage";
	private static String DERBY_PARENT_PREF_ID = "com.privavik.eclipse.sqlexplorer.preferences.GeneralPreferencePage";

	private PreferencesUtils() {
	}

	/**
	 * With no page name and no default root, the whole root subtree is shown and the root page is
	 * selected.
	 */
	public static void openMyEclipsePreferences() {
		openMyEclipsePreferences(null);
	}

	public static void openMyEclipsePreferences(String selectedPageName) {
		openMyEclipsePreferences(selectedPageName, null, null);
    }

    
    /**
     * 
     * @param theServerPageName a server id as its parent page and a page name, separated by '#';
     * or a server id alone
     */
    public static void openServerPreferences(String theServerPageName) {
        final String derbyPageId = ROOT_MYECLIPSE_PREF_ID + "/" + DERBY_PARENT_PREF_ID + "/" + DERBY_PREF_ID;
        
        String page = null;
        String key = null;
        
        // The string is split only when '#' comes after index 0: "srv#conn" gives page "srv" and
        // key "conn", while "srv" or "#conn" stay whole as the page with no key.
        int ind = theServerPageName != null ? theServerPageName.indexOf('#') : -1;
        if (ind > 0) {
            page = theServerPageName.substring(0, ind);
            key = theServerPageName.substring(ind + 1);
        } else {
            page = theServerPageName; 
        }
        
        PreferenceDialog dialog = createAndInitPrefDialog(page, ROOT_APPSERVER_PREF_ID , derbyPageId);
        // The key is given to the selected page before open() is called; a selected page that does
        // not implement IMyEclipsePreferencePage receives no key.
        if (key != null) {
            Object selectedPage = dialog.getSelectedPage();
            if (selectedPage instanceof IMyEclipsePreferencePage)
                ((IMyEclipsePreferencePage)selectedPage).open(key);
        }
        
        dialog.open();
        
    }
    
    /**
     * The editor branch becomes the default root for the dialog.
     */
    public static void openEditorPreferences(String theEditorPageName) {
        openMyEclipsePreferences(theEditorPageName, ROOT_EDITOR_PREF_ID); 
    }

    /**
     * Open MyEclipse main & Capabilities preference pages; select a page whose
     * id matches the given page name.
     * 
     * @param theCapabilitiesPageName NULL or the id of the page to select
     */
    
    public static void openCapabilitiesPreferences(String theCapabilitiesPageName) {
        openMyEclipsePreferences(theCapabilitiesPageName, ROOT_CAPABILITIES_PREF_ID); 
    }
    

	public static void openMyEclipsePreferences(String selectedPageName, String theDefaultRootPageId) {
        openMyEclipsePreferences(selectedPageName, theDefaultRootPageId, null);
		
	}

	private static void openMyEclipsePreferences(String selectedPageName, String theDefaultRootPageId, String extraPageId) {
        PreferenceDialog dialog = createAndInitPrefDialog(selectedPageName, theDefaultRootPageId, extraPageId);
		dialog.open();
	}
	
    private static PreferenceDialog createAndInitPrefDialog(
            String selectedPageName, String theDefaultRootPageId,
            String extraPageId) {
        String defaultRootPageId = theDefaultRootPageId;
        
        // An empty id and the root id itself both resolve to the bare root; any other id becomes
        // the path "root/id", which PreferenceManager.find follows one segment at a time.
        if (PlatformUtil.isNullOrEmpty(defaultRootPageId) || 
            ROOT_MYECLIPSE_PREF_ID.equals(defaultRootPageId)) 
        {
        	//no sub root given: use the MyEclipse root node
            defaultRootPageId = ROOT_MYECLIPSE_PREF_ID;
        } else {
            defaultRootPageId = ROOT_MYECLIPSE_PREF_ID + "/" + defaultRootPageId;
        }
        
		IPreferenceNode node = PlatformUI.getWorkbench().getPreferenceManager()
				.find(defaultRootPageId);			
		// Only the descendants are collected, not the node found by find.
		Collection sNodes = findSubNodes(node);

        if (extraPageId != null) {
            node = PlatformUI.getWorkbench().getPreferenceManager().find(extraPageId);
            if (node != null)
                sNodes.add(node);
        }
        
		IPreferenceNode[] subNodes = (IPreferenceNode[]) sNodes
				.toArray(new IPreferenceNode[sNodes.size()]);

		String[] ids = new String[subNodes.length];
		// Selection falls back to the raw default id, not the joined path, or to the root id when
		// no default is given. A collected node whose id equals selectedPageName replaces it, and
		// the last match wins.
		String selectedId = PlatformUtil.isNullOrEmpty(theDefaultRootPageId) ? ROOT_MYECLIPSE_PREF_ID : theDefaultRootPageId;
		
		for (int i = 0; i < subNodes.length; i++) {
			IPreferenceNode preferenceNode = subNodes[i];
			if (preferenceNode.getId().equals(selectedPageName)) {
				selectedId = preferenceNode.getId();
			}
			ids[i] = preferenceNode.getId();
		}
		
		// The ids array filters the dialog, so only the collected pages appear.
		PreferenceDialog dialog = PreferencesUtil
				.createPreferenceDialogOn(PlatformUIUtil
						.getActiveShell(), selectedId, ids, null);
        return dialog;
    }


	/**
	 * Pre-order walk that adds each child before its own descendants, so root{a{a1},b} yields a,
	 * a1, b. Each call returns a new LinkedList, and callers append to it.
	 */
	private final static Collection findSubNodes(IPreferenceNode parent) {
		Collection collection = new LinkedList();

		IPreferenceNode[] subNodes = parent.getSubNodes();
		for (int i = 0; i < subNodes.length; i++) {
			IPreferenceNode node = subNodes[i];
			collection.add(node);
			collection.addAll(findSubNodes(node));
		}

		return collection;
	}

	/**
	 * Seeds the collection with the descendants of pageIds[0]. When pageIds is null or empty, or
	 * the first id is not found, all top-level nodes are used instead. Descendants of each later
	 * id and an optional extra node are then added.
	 */
	public static PreferenceDialog createAndInitPrefDialog(
			String generalPreferencesPageId, String[] pageIds,
			String extraPageId, int option) {

		PreferenceManager prefManager = PlatformUI.getWorkbench()
				.getPreferenceManager();

		IPreferenceNode node = PlatformUtil.isNullOrEmpty(pageIds) ? null
				: prefManager.find(pageIds[0]);
		Collection sNodes = node != null ? findSubNodes(node) : new LinkedList(Arrays
				.asList(prefManager.getRootSubNodes()));

		if (pageIds != null) {
			// The loop starts at 1 because pageIds[0] already seeded the collection.
			for (int i = 1; i < pageIds.length; i++) {				
				sNodes.addAll(findSubNodes(prefManager.find(pageIds[i])));
			}
		}

		if (extraPageId != null) {
			node = PlatformUI.getWorkbench().getPreferenceManager().find(
					extraPageId);
			if (node != null) {
				sNodes.add(node);
			}
		}

		IPreferenceNode[] subNodes = (IPreferenceNode[]) sNodes
				.toArray(new IPreferenceNode[sNodes.size()]);

		String[] ids = new String[subNodes.length];
		for (int i = 0; i < subNodes.length; i++) {
			IPreferenceNode preferenceNode = subNodes[i];
			ids[i] = preferenceNode.getId();
		}

		// The first collected node is selected, or null when nothing was collected.
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(
				PlatformUIUtil.getActiveShell(),
				subNodes.length > 0 ? subNodes[0].getId() : null, ids, null,
				option);
		return dialog;
	}

}

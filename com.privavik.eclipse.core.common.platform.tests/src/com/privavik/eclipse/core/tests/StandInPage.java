package com.privavik.eclipse.core.tests;

import com.privavik.eclipse.core.ui.preference.MessageOnlyPreferencePage;
import com.privavik.eclipse.core.util.IMyEclipsePreferencePage;

/** Stand-in for the product's preference pages, declared in the test plug-in's plugin.xml. */
public class StandInPage extends MessageOnlyPreferencePage implements IMyEclipsePreferencePage {

	/**
	 * The last id given to open. It is static because the workbench creates the page, not the
	 * test.
	 */
	static String opened;

	public StandInPage() {
		setLabel("Stand-in");
		setText("A page of the product's other plug-ins.");
	}

	public void open(String id) {
		opened = id;
	}
}

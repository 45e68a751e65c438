package com.privavik.eclipse.core.tests;

import org.eclipse.core.resources.*;

/** The natures "a" and "b" that the tests give projects. */
public class TestNature implements IProjectNature {

	public static final String A = "com.privavik.eclipse.core.common.platform.tests.a";

	public static final String B = "com.privavik.eclipse.core.common.platform.tests.b";

	private IProject project;

	/**
	 * These natures only mark projects, so configuring and deconfiguring change nothing.
	 */
	public void configure() {
	}

	public void deconfigure() {
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	/** A new open project of that name in the workspace. */
	public static IProject project(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		// create throws if a project of that name already exists, so each name can serve only one
		// test per workspace.
		project.create(null);
		project.open(null);
		return project;
	}
}

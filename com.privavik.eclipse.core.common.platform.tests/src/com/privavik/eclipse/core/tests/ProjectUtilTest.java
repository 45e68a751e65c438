/*
 * Checks ProjectUtil's nature and builder editing and its project lookups, on projects made by
 * TestNature.project. Nature changes go to the project itself, while the builder methods edit a
 * description that the test never sets back on the project.
 */
package com.privavik.eclipse.core.tests;

import static com.privavik.eclipse.core.tests.TestNature.*;
import static org.junit.Assert.*;

import com.privavik.eclipse.core.util.ProjectUtil;

import java.util.*;

import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.Path;
import org.junit.Test;

public class ProjectUtilTest {

	/**
	 * Builder names in the description's build spec, in order.
	 */
	private static List<String> builders(IProjectDescription description) {
		List<String> names = new ArrayList<>();
		for (ICommand command : description.getBuildSpec()) {
			names.add(command.getBuilderName());
		}
		return names;
	}

	@Test
	public void naturesAndBuildersAreAddedAndRemoved() throws Exception {
		IProject project = project("natures");
		ProjectUtil.addNatures(new String[] { A }, project, null);
		// Adding A again does not duplicate it, and new natures go in front, giving B then A.
		ProjectUtil.addNatures(new String[] { A, B }, project, null);
		assertArrayEquals(new String[] { B, A }, project.getDescription().getNatureIds());
		ProjectUtil.removeNature(A, project, null);
		// Removing a nature that is already absent is not an error.
		ProjectUtil.removeNature(A, project, null);
		assertArrayEquals(new String[] { B }, project.getDescription().getNatureIds());

		IProjectDescription description = project.getDescription();
		for (String name : new String[] { "one", "two", "one" }) {
			ICommand command = description.newCommand();
			command.setBuilderName(name);
			// Each command records the builders present when it was added, so the replacing "one"
			// carries "[one, two]".
			command.setArguments(Collections.singletonMap("added", String.valueOf(builders(description))));
			// A command whose builder name already exists replaces the old one in place, keeping
			// the order one, two.
			ProjectUtil.setBuilderCommand(description, command);
		}
		assertEquals(Arrays.asList("one", "two"), builders(description));
		assertEquals("[one, two]", ProjectUtil.getBuilderCommand("one", description).getArguments().get("added"));
		ProjectUtil.removeBuilderCommand(description, "one");
		// A second removal of a builder that is now absent is not an error.
		ProjectUtil.removeBuilderCommand(description, "one");
		assertEquals(Arrays.asList("two"), builders(description));
		assertNull(ProjectUtil.getBuilderCommand("one", description));

		// Returns true when it adds the builder and false when it is already present. The earlier
		// description edits were never set on the project, so its spec holds only "three".
		assertTrue(ProjectUtil.addBuilderCommandIfNeeded(project, "three"));
		assertFalse(ProjectUtil.addBuilderCommandIfNeeded(project, "three"));
		assertEquals(Arrays.asList("three"), builders(project.getDescription()));
	}

	@Test
	public void projectsAreFoundByNameAndNature() throws Exception {
		IProject withA = project("withA");
		ProjectUtil.addNatures(new String[] { A }, withA, null);
		IProject plain = project("plain");
		IProject closed = project("closed");
		ProjectUtil.addNatures(new String[] { A }, closed, null);
		// A closed project is expected in neither nature list and is reported as not having A.
		closed.close(null);

		assertEquals(withA, ProjectUtil.getProject("withA"));
		assertEquals(withA, ProjectUtil.getProject(new Path("/withA")));
		assertNull(ProjectUtil.getProject("missing"));
		// An empty name finds no project.
		assertNull(ProjectUtil.getProject(""));
		assertNull(ProjectUtil.getProject(new Path("/missing")));

		List<IProject> with = Arrays.asList(ProjectUtil.getProjectsWithNature(A));
		assertTrue(with.contains(withA));
		assertFalse(with.contains(plain) || with.contains(closed));
		List<IProject> without = Arrays.asList(ProjectUtil.getProjectsWithoutNature(A));
		assertTrue(without.contains(plain));
		assertFalse(without.contains(withA) || without.contains(closed));

		assertTrue(ProjectUtil.projectHasNature(withA, A));
		assertFalse(ProjectUtil.projectHasNature(plain, A));
		assertFalse(ProjectUtil.projectHasNature(closed, A));
	}
}

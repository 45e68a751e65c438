/*
 * Evaluates the fileExists property through the core expressions framework, as an enablement
 * expression would. Evaluation therefore also depends on the tester being registered for the
 * receiver's type.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.expressions.*;
import org.eclipse.core.resources.*;
import org.eclipse.core.runtime.CoreException;
import org.junit.Test;
import org.xml.sax.InputSource;

public class FileExistsPropertyTesterTest {

	private static EvaluationResult evaluate(Object receiver, String args, String value) throws Exception {
		// args and value are put into the XML text as given, so they must not contain double
		// quotes.
		String xml = "<test property=\"com.privavik.eclipse.core.fileExists\" args=\"" + args + "\" value=\"" + value + "\"/>";
		Expression expression = ExpressionConverter.getDefault().perform(DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
		// The receiver becomes the default variable that the test element checks.
		return expression.evaluate(new EvaluationContext(null, receiver));
	}

	@Test
	public void registeredTesterAnswersForContainers() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("fileExists");
		project.create(null);
		project.open(null);
		IFile file = project.getFile("a.txt");
		file.create(new ByteArrayInputStream(new byte[0]), true, null);

		// The result compares the file's existence with value: a missing file with value "false"
		// evaluates to TRUE.
		assertEquals(EvaluationResult.TRUE, evaluate(project, "a.txt", "true"));
		assertEquals(EvaluationResult.FALSE, evaluate(project, "missing.txt", "true"));
		assertEquals(EvaluationResult.TRUE, evaluate(project, "missing.txt", "false"));
		try {
			// A file receiver instead of a container finds no matching tester, and evaluation
			// throws.
			evaluate(file, "a.txt", "true");
			fail("the tester is registered for containers only");
		} catch (CoreException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("No property tester contributes"));
		}
	}
}

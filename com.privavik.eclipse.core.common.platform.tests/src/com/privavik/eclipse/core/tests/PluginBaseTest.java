/*
 * Checks the plugin base services of PlatformCommonCore: logging to the platform log, preference
 * nodes and the configuration area. It also covers the status built by PrivavikCoreException,
 * InitException messages and the PlatformMessages bundle. logged captures what reaches the
 * platform log by wrapping an operation in a log listener, so the logging tests compare the exact
 * statuses written.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.*;
import com.privavik.eclipse.core.util.InitException;

import java.io.*;
import java.util.*;

import org.eclipse.core.runtime.*;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.junit.Test;

public class PluginBaseTest {

	private static final String ID = PlatformCommonCore.PLUGIN_ID;

	private static PlatformCommonCore core() {
		return PlatformCommonCore.getDefault();
	}

	/**
	 * Unlike Runnable, run may throw checked exceptions, so test bodies can call throwing methods
	 * inside logged.
	 */
	interface Op {
		void run() throws Exception;
	}

	/** The statuses that reach the platform log while op runs. */
	static List<IStatus> logged(Op op) throws Exception {
		List<IStatus> statuses = new ArrayList<>();
		ILogListener listener = (status, plugin) -> statuses.add(status);
		Platform.addLogListener(listener);
		try {
			op.run();
		} finally {
			// Removed in finally, so a failing operation does not leave the listener collecting
			// statuses from later tests.
			Platform.removeLogListener(listener);
		}
		return statuses;
	}

	@Test
	public void logWritesStatusesOfThePlugin() throws Exception {
		CoreException coreException = new CoreException(new Status(IStatus.WARNING, "other", "inner"));
		List<IStatus> s = logged(() -> {
			core().log("plain");
			core().log("warning", IStatus.WARNING);
			core().log("out of range", 99);
			core().log("a {0} b {1}", "1", "2");
			core().log("c {0}", new IOException("cause"), "3");
			core().log(coreException);
			core().log((String) null, IStatus.INFO);
		});
		// One status per call, each tagged with this plugin's id, even when the wrapped exception
		// came from another plugin.
		assertEquals(7, s.size());
		for (IStatus status : s) {
			assertEquals(ID, status.getPlugin());
		}
		assertEquals("plain", s.get(0).getMessage());
		// log(String) defaults to ERROR, and an unknown severity such as 99 also falls back to
		// ERROR.
		assertEquals(IStatus.ERROR, s.get(0).getSeverity());
		assertEquals(IStatus.WARNING, s.get(1).getSeverity());
		assertEquals(IStatus.ERROR, s.get(2).getSeverity());
		// Messages are formatted with {n} placeholders: "a {0} b {1}" with "1" and "2" gives "a 1
		// b 2".
		assertEquals("a 1 b 2", s.get(3).getMessage());
		assertEquals("c 3", s.get(4).getMessage());
		assertEquals("cause", s.get(4).getException().getMessage());
		// A CoreException is logged as a multi-status whose first child is the exception's own
		// status.
		assertTrue(s.get(5).isMultiStatus());
		assertSame(coreException.getStatus(), s.get(5).getChildren()[0]);
		// A null message is logged as "<null>".
		assertEquals("<null>", s.get(6).getMessage());
	}

	@Test
	public void preferencesAreTheNodesOfTheBundleId() throws Exception {
		assertEquals("/instance/" + ID, core().getPreferences().absolutePath());
		core().getPreferences().put("key", "value");
		// flush writes the node into the workspace metadata, where the file is read back as a
		// properties file.
		core().getPreferences().flush();
		Properties stored = new Properties();
		try (InputStream in = new FileInputStream(new File(Platform.getInstanceLocation().getURL().getPath(),
				".metadata/.plugins/org.eclipse.core.runtime/.settings/" + ID + ".prefs"))) {
			stored.load(in);
		}
		assertEquals("value", stored.get("key"));
		assertEquals("value", InstanceScope.INSTANCE.getNode(ID).get("key", null));
		assertEquals("/default/" + ID, core().getDefaultPreferences().absolutePath());
	}

	@Test
	public void configurationAreaLocationIsCreated() {
		File dir = core().getConfigurationAreaLocation();
		// The folder is this plugin's id under the configuration location, and it exists after the
		// call.
		assertEquals(new File(Platform.getConfigurationLocation().getURL().getPath(), ID), dir);
		assertTrue(dir.isDirectory());
	}

	@Test
	public void coreExceptionsBuildTheirStatus() throws Exception {
		// With no plugin given, the status still carries this plugin's id.
		PrivavikCoreException formatted = new PrivavikCoreException("a {0}", (Plugin) null, "1");
		assertEquals("a 1", formatted.getMessage());
		assertEquals(ID, formatted.getStatus().getPlugin());
		assertEquals(Arrays.asList(formatted.getStatus()), logged(formatted::log));
		// A message taken from a cause is used literally: braces and apostrophes are not treated
		// as format syntax.
		assertEquals("bad {x}, can't", new PrivavikCoreException(new IOException("bad {x}, can't")).getMessage());

		CoreException cause = new CoreException(new Status(IStatus.WARNING, "other", "inner"));
		// A CoreException cause contributes its own status as the first child; any other cause
		// becomes an ERROR child carrying the cause's message.
		IStatus status = new PrivavikCoreException("outer", cause).getStatus();
		assertTrue(status.isMultiStatus());
		assertSame(cause.getStatus(), status.getChildren()[0]);

		status = new PrivavikCoreException("outer", new IOException("io")).getStatus();
		assertEquals("outer", status.getMessage());
		assertEquals(IStatus.ERROR, status.getChildren()[0].getSeverity());
		assertEquals("io", status.getChildren()[0].getMessage());

		Exception rtCause = new Exception("rt");
		assertSame(rtCause, new PrivavikCoreRTException(rtCause).getCause());
		assertSame(rtCause, new PrivavikCoreRTException("message", rtCause).getCause());
	}

	@Test
	public void initExceptionLogsTheIncompleteElement() throws Exception {
		// The first property-tester element contributed by this plugin serves as the incomplete
		// element, and its tag name appears in the messages.
		IConfigurationElement element = Arrays
				.stream(Platform.getExtensionRegistry()
						.getConfigurationElementsFor("org.eclipse.core.expressions.propertyTesters"))
				.filter(e -> ID.equals(e.getContributor().getName())).findFirst().get();
		List<IStatus> s = logged(() -> {
			try {
				InitException.throwMissingAttribute(element, "one");
				fail();
			} catch (InitException e) {
			}
			try {
				InitException.throwMissingChildElement(element, "two");
				fail();
			} catch (InitException e) {
			}
			// reportMissingAttribute logs without throwing; the two throw methods log as well,
			// which gives three statuses.
			InitException.reportMissingAttribute(element, "three");
		});
		String prefix = "An extension element <propertyTester> in plugin " + ID + " is missing a required ";
		assertEquals(prefix + "attribute one.", s.get(0).getMessage());
		assertEquals(prefix + "child element <two>.", s.get(1).getMessage());
		assertEquals(prefix + "attribute three.", s.get(2).getMessage());
	}

	@Test
	public void messagesComeFromTheMessagesFile() throws Exception {
		Properties messages = new Properties();
		try (InputStream in = core().getBundle()
				.getEntry("com/privavik/eclipse/core/platformmessages.properties").openStream()) {
			messages.load(in);
		}
		for (String key : messages.stringPropertyNames()) {
			// Each key in the messages file must match a public static field of the same name that
			// holds the same text.
			assertEquals(messages.get(key), PlatformMessages.class.getField(key).get(null));
		}
		String key = "UIUtil_error_only_file_selection";
		assertEquals(messages.get(key), PlatformMessages.getString(key));
		// getString accepts keys with a leading "%", and answers an unknown key with the key
		// itself.
		assertEquals(messages.get(key), PlatformMessages.getString("%" + key));
		assertEquals("unknown_key", PlatformMessages.getString("unknown_key"));
	}
}

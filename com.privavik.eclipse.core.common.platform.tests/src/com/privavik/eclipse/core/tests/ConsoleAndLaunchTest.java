/*
 * Exercises the console proxy and the process-launch helpers against the real debug platform. One
 * test feeds levelled content into a VirtualConsoleStreamsProxy and checks which monitor hears it.
 * Another starts /bin/sh through ProcessLaunchBuilder, polls until the process ends, and checks
 * its output and the attributes recorded on the process. The remaining tests cover merging the
 * environment from a launch configuration and how process names are rendered. The launch test
 * needs a POSIX shell at /bin/sh.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.console.internal.VirtualConsoleStreamsProxy;
import com.privavik.eclipse.core.util.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.eclipse.debug.core.*;
import org.eclipse.debug.core.model.*;
import org.junit.Test;

public class ConsoleAndLaunchTest {

	@Test
	public void virtualConsoleRoutesContentByLevel() throws Exception {
		VirtualConsoleStreamsProxy proxy = new VirtualConsoleStreamsProxy();
		IFlushableStreamMonitor out = (IFlushableStreamMonitor) proxy.getOutputStreamMonitor();
		List<String> heard = new ArrayList<>();
		// One listener serves both monitors; the "err:" prefix records which monitor delivered
		// each piece, so the expected list checks both order and routing.
		IStreamListener listener = (text, monitor) -> heard.add(monitor == out ? text : "err:" + text);
		out.addListener(listener);
		proxy.getErrorStreamMonitor().addListener(listener);
		// Levels 3 and 0 are expected on the output monitor and level 4 on the error monitor.
		proxy.contentAppended("3", 3);
		proxy.contentAppended("4", 4);
		assertEquals(Arrays.asList("3", "err:4"), heard);
		assertEquals("3", out.getContents());
		assertEquals("4", proxy.getErrorStreamMonitor().getContents());
		// After flushing and turning buffering off, new output still reaches listeners but is no
		// longer kept, so the contents stay empty.
		out.flushContents();
		out.setBuffered(false);
		proxy.contentAppended("0", 0);
		assertEquals("", out.getContents());
		out.removeListener(listener);
		// With the listener gone, "unheard" must not appear in the list checked below.
		proxy.contentAppended("unheard", 0);
		assertEquals(Arrays.asList("3", "err:4", "0"), heard);

		// Writing before any writer is registered must not throw, and the writer added next
		// receives only what is written after it.
		proxy.write("to nobody");
		List<String> written = new ArrayList<>();
		proxy.registerWriter(written::add);
		proxy.write("input");
		assertEquals(Arrays.asList("input"), written);
	}

	@Test
	public void launchRunsTheCommandInTheLaunch() throws Exception {
		// The canonical path makes the expected text match what pwd prints, for instance when the
		// temporary folder sits behind a symbolic link.
		File dir = Files.createTempDirectory("launch").toFile().getCanonicalFile();
		ILaunch launch = new Launch(null, ILaunchManager.RUN_MODE, null);
		ProcessLaunchBuilder builder = new ProcessLaunchBuilder(launch)
				.addCmdLineParameters(Arrays.asList("/bin/sh", "-c", "echo \"$X\"; pwd")).putEnvVar("X", "x value")
				.setWorkingDirectory(dir);
		IProcess process = builder.launch();
		assertSame(process, launch.getProcesses()[0]);
		// Poll until the process ends so the output monitor holds everything the shell printed.
		while (!process.isTerminated()) {
			Thread.sleep(50);
		}
		assertEquals("x value\n" + dir + "\n", process.getStreamsProxy().getOutputStreamMonitor().getContents());
		// The label is the first command word followed by the launch timestamp attribute in
		// parentheses.
		assertEquals("/bin/sh (" + process.getAttribute("org.eclipse.debug.core.launch.timestamp") + ")",
				process.getLabel());
		// The argument containing spaces is quoted, and its inner double quotes are escaped with
		// backslashes.
		assertEquals("/bin/sh -c \"echo \\\"$X\\\"; pwd\"", process.getAttribute(IProcess.ATTR_CMDLINE));
		assertEquals("/bin/sh", process.getAttribute("org.eclipse.debug.core.ATTR_PATH"));
		assertEquals(dir.getPath(), process.getAttribute("org.eclipse.debug.core.ATTR_WORKING_DIRECTORY"));
		// The environment attribute holds one "name = value" line per variable, expected in sorted
		// order.
		List<String> environment = Arrays.asList(process.getAttribute("org.eclipse.debug.core.ATTR_ENVIRONMENT").split("\n"));
		assertTrue(environment.contains("X = x value"));
		List<String> sorted = new ArrayList<>(environment);
		Collections.sort(sorted);
		assertEquals(sorted, environment);

		try {
			// A command that does not exist must surface as PrivavikCoreException rather than as a
			// returned process.
			new ProcessLaunchBuilder(launch).addCmdLineParameter("/no/such/command").launch();
			fail();
		} catch (PrivavikCoreException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Launching process failed: "));
		}
	}

	@Test
	public void environmentMergesFromTheLaunchConfiguration() throws Exception {
		ILaunchConfigurationWorkingCopy configuration = DebugPlugin.getDefault().getLaunchManager()
				.getLaunchConfigurationType("org.eclipse.debug.core.groups.GroupLaunchConfigurationType")
				.newInstance(null, "environment");
		configuration.setAttribute(ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, Collections.singletonMap("Y", "y"));
		// The builder needs no launch to collect variables; with appending on by default, the
		// configuration's Y joins the builder's own X.
		ProcessLaunchBuilder builder = new ProcessLaunchBuilder(null).putEnvVar("X", "x").mergeEnvVars(configuration);
		assertEquals("x", builder.getEnvironmentVar("X"));
		assertEquals("y", builder.getEnvironmentVar("Y"));
		// With appending off, merging replaces the builder's variables with the configuration's,
		// so X is dropped and only Y remains, which is then overwritten with z.
		configuration.setAttribute(ILaunchManager.ATTR_APPEND_ENVIRONMENT_VARIABLES, false);
		builder.mergeEnvVars(configuration).setEnvironmentVar("Y", "z");
		assertEquals(Collections.singletonMap("Y", "z"), builder.getEnvironment());
	}

	@Test
	public void processNamesShowCommandAndTimestamp() {
		// computeProcessName adds a timestamp in parentheses, and renderProcessName keeps only the
		// first command element for arrays and lists alike: {"a","b"} with "t" gives "a (t)".
		assertTrue(LaunchingUtils.computeProcessName("cmd").matches("cmd \\(.+\\)"));
		assertEquals("a (t)", LaunchingUtils.renderProcessName(new String[] { "a", "b" }, "t"));
		assertEquals("a (t)", LaunchingUtils.renderProcessName(Arrays.asList("a", "b"), "t"));
	}
}

/*
 * Collects a command line, environment, working directory and process attributes through chained
 * setters, then starts an operating-system process and wraps it as a debug IProcess attached to
 * the given launch. The command list and environment map are the ProcessBuilder's own live state,
 * so every change made before launch() reaches the started process. launch() starts the process,
 * derives a display name if none was set, and records path, command line, environment, timestamp
 * and working directory on the process.
 */
package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.PlatformCommonCore;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.IProcessFactory;
import org.eclipse.debug.core.model.IProcess;

public class ProcessLaunchBuilder {
	protected final ILaunch launch;
	private File workingDir;
	private String processName;
	private ProcessBuilder pb;
	private List<String> cmdArr;
	/* the process builder's environment map (key, value); changes to it apply to the launched process.
	 */
	private Map<String, String> environment;
	private Map<String, String> attributes;
	private IProcessFactory factory;

	public ProcessLaunchBuilder(ILaunch launch) {
		this.launch = launch;
		this.cmdArr = new ArrayList<String>();
		// ProcessBuilder keeps a reference to this list instead of copying it, so later
		// addCmdLineParameter calls change the command that start() runs.
		this.pb = new ProcessBuilder(cmdArr);
		// The map begins as a copy of the current process's environment, so the launched process
		// inherits it unless it is cleared.
		this.environment = pb.environment();
		this.attributes = new HashMap<String, String>();
	}
	
	/**
	 * A factory set through setFactory takes precedence; otherwise the debug plugin's default
	 * process wrapper is used.
	 */
	protected IProcess createProcess(ILaunch launch, Process process, String name, Map<String, String> attributes) {
		if(factory != null)
			return factory.newProcess(launch, process, name, attributes);
		else
			return DebugPlugin.newProcess(launch, process, name, attributes);
	}
	
	public ProcessLaunchBuilder mergeEnvVars(ILaunchConfiguration conf) throws CoreException {
		Map<String, String> newEnvVars = conf.getAttribute(ILaunchManager.ATTR_ENVIRONMENT_VARIABLES, (Map<String, String>)null);
		// A missing or empty variable map leaves the environment untouched, even in replace mode.
		if(newEnvVars != null && !newEnvVars.isEmpty()) {
			// Append mode defaults to true; in replace mode the inherited variables are cleared so
			// only the configuration's variables reach the process.
			boolean appendMode = conf.getAttribute(ILaunchManager.ATTR_APPEND_ENVIRONMENT_VARIABLES, true);
			if(!appendMode)
				getEnvironment().clear();
			getEnvironment().putAll(newEnvVars);
		}
		return this;
	}
	
	public ProcessLaunchBuilder setWorkingDirectory(File directory) {
		this.workingDir = directory;
		return this;
	}

	public ProcessLaunchBuilder setFactory(IProcessFactory factory) {
		this.factory = factory;
		return this;
	}

	public ProcessLaunchBuilder addCmdLineParameter(String cmdLineParameter) {
		cmdArr.add(cmdLineParameter);
		return this;
	}

	public ProcessLaunchBuilder addCmdLineParameters(List<String> cmdLineParams) {
		cmdArr.addAll(cmdLineParams);
		return this;
	}

	public ProcessLaunchBuilder clearEnvironment() {
		environment.clear();
		return this;
	}

	public ProcessLaunchBuilder putEnvVar(String var, String value) {
		environment.put(var, value);
		return this;
	}

	public ProcessLaunchBuilder setAttribute(String attr, String value) {
		attributes.put(attr, value);
		return this;
	}

	public ProcessLaunchBuilder setProcessName(String name) {
		processName = name;
		return this;
	}

	public String getEnvironmentVar(String varName) {
		// Windows variable names are case-insensitive, so the scan returns the first key in map
		// iteration order that matches ignoring case; elsewhere the lookup is exact.
		if(PlatformUtil.isWindowsPlatform()) {
			for(Map.Entry<String, String> entry : environment.entrySet()) {
				if(varName.equalsIgnoreCase(entry.getKey())) { // ignore case on windows
			    	return entry.getValue();
				}
			}
			return null;
		}
		else
			return environment.get(varName);
	}

	/* add or set an existing environment variable */
	public ProcessLaunchBuilder setEnvironmentVar(String varName, String value) {
		if(PlatformUtil.isWindowsPlatform()) {
			for(Map.Entry<String, String> entry : environment.entrySet()) {
				if(varName.equalsIgnoreCase(entry.getKey())) { // ignore case on windows
					// Updating the matched entry keeps its existing spelling, so an inherited
					// "Path" stays "Path" when "PATH" is set, and no second key differing only in
					// case is added.
					entry.setValue(value);
			    	return this;
				}
			}
			environment.put(varName, value);  /* var not existing yet, so add it */
			return this;
		}
		else {
			environment.put(varName, value);
			return this;
		}
	}

	public List<String> getCommandLine() {
		// The live list is returned, so edits through it change the command to be run.
		return cmdArr;
	}

	public Map<String, String> getEnvironment() {
		return environment;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}
	
	public File getWorkingDir() {
		return workingDir;
	}
	
	protected Process createSystemProcess() throws CoreException {
		if (workingDir != null)
			pb.directory(workingDir);
		try {
			return pb.start();
		} catch (IOException e) {
			throw new PrivavikCoreException(
					"Launching process failed: {0}",
					PlatformCommonCore.getDefault(), e, //$NON-NLS-1$
					e.getMessage());
		}
	}

	public IProcess launch() throws CoreException {
		final Process p = createSystemProcess();
		String timestamp = DateFormat.getDateTimeInstance(
				DateFormat.MEDIUM, DateFormat.MEDIUM)
				.format(new Date(System.currentTimeMillis()));
		// The derived name is stored in the field, so a second launch() reuses the first timestamp
		// in its name.
		if (processName == null)
			processName = LaunchingUtils.renderProcessName(cmdArr, timestamp);
		IProcess process = createProcess(launch, p, processName, attributes);
		// The first command element is recorded as the executable path.
		process.setAttribute(DebugPlugin.ATTR_PATH, cmdArr.get(0));
		process.setAttribute(IProcess.ATTR_CMDLINE, DebugPlugin
				.renderArguments(cmdArr.toArray(new String[cmdArr.size()]),
						null));
		process.setAttribute(DebugPlugin.ATTR_ENVIRONMENT, LaunchingUtils.renderEnvironmentMap(environment));
		String ltime = launch
				.getAttribute(DebugPlugin.ATTR_LAUNCH_TIMESTAMP);
		// A timestamp already set on the launch wins; the locally formatted time is only the
		// fallback.
		process
				.setAttribute(
						DebugPlugin.ATTR_LAUNCH_TIMESTAMP,
						ltime != null ? ltime : timestamp);
		if (workingDir != null)
			process.setAttribute(
					DebugPlugin.ATTR_WORKING_DIRECTORY, workingDir
							.getAbsolutePath());

		return process;
	}
}

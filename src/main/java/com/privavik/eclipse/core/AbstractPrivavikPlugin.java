package com.privavik.eclipse.core;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.text.MessageFormat;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.osgi.service.datalocation.Location;
import org.osgi.framework.BundleContext;

/**
 * Convenience class for writing Privavik plug-in exceptions to the configured
 * plug-in log.
 * 
 * @see Plugin
 * @see org.eclipse.core.runtime.ILog
 */
public class AbstractPrivavikPlugin extends Plugin {
	
	/**
	 * Default severity to use on log Status writes - IStatus.ERROR
	 */
	public static final int DEFAULT_LOG_SEVERITY = IStatus.ERROR;

	/**
	 * Instance-scope node for this bundle, resolved on first use; stop flushes it only if it was
	 * created.
	 */
	private IEclipsePreferences preferences;

	/**
	 * Default-scope node, resolved on first use; stop never flushes it.
	 */
	private IEclipsePreferences defaultPreferences;

	/**
	 * Writes a Status to the plug-in Log using
	 * <code>DEFAULT_LOG_SEVERITY</code> to indicate the severity level of the
	 * message.
	 * 
	 * @see #log(String, int)
	 * @param msg
	 *            Message to write to the log.
	 */
	public void log(String msg) {
		log(msg, null, DEFAULT_LOG_SEVERITY);
	}
	
	/**
	 * Writes the specified message and optional params to the default plug-in log
	 * using MessageFormat to assign parameter values
	 * @param msg Message to log
	 * @param params Parameters to insert into msg
	 */
	public void log(String msg, String... params) {
		// MessageFormat treats {n} as placeholders and single quotes as escapes, so a literal
		// apostrophe in msg is dropped. The cast hands the strings over as the argument array.
		log(MessageFormat.format(msg, (Object[]) params), null, DEFAULT_LOG_SEVERITY);
	}

	/**
	 * Writes a Status to the plug-in Log.
	 * 
	 * @see org.eclipse.core.runtime.ILog
	 * @see org.eclipse.core.runtime.IStatus
	 * @param msg
	 *            Message to write to the log.
	 * @param theIStatusSeverity
	 *            The severity value for the Status to write to the log. See
	 *            <code>IStatus</code> for possible values.
	 */
	public void log(String msg, int theIStatusSeverity) {
		log(msg, null, theIStatusSeverity);
	}

	/**
	 * Writes a CoreException to the plug-in Log.
	 * 
	 * @see org.eclipse.core.runtime.ILog
	 * @see org.eclipse.core.runtime.IStatus
	 * @see org.eclipse.core.runtime.CoreException
	 * @see org.eclipse.core.runtime.MultiStatus
	 * @param theException
	 *            The CoreException to write to the log.
	 */
	public void log(CoreException theException) {
		// The exception's own status is the single child, so its details survive. MultiStatus
		// raises the wrapper's OK severity to the child's severity.
		getLog().log(new MultiStatus(getBundle().getSymbolicName(), IStatus.OK,
				new IStatus[] { theException.getStatus() }, theException
						.getMessage(), theException));
	}

	/**
	 * Writes a Throwable to the plug-in Log.
	 * 
	 * @param theThrowable
	 *            The Throwable to write to the log.
	 */
	public void log(Throwable theThrowable) {
		// getMessage may be null; the three-argument overload then logs "<null>".
		log(theThrowable.getMessage(), theThrowable);
	}

	/**
	 * Writes a Status to the plug-in Log containing the specified Throwable.
	 * <code>DEFAULT_LOG_SEVERITY<code> is used to indicate the severity level
	 * of the message.
	 * 
	 * @see org.eclipse.core.runtime.ILog
	 * @see org.eclipse.core.runtime.IStatus
	 * @param msg
	 *            Message to write to the log.
	 * @param throwable
	 *            The Throwable to write to the log.
	 */
	public void log(String msg, Throwable throwable) {
		log(msg, throwable, DEFAULT_LOG_SEVERITY);
	}

	/**
	 * Writes a Status to the plug-in Log containing the specified Throwable and
	 * optional message parameters
	 * 
	 * @param message
	 *            Message to write to the log, which may contain format
	 *            specifiers that will be applied to the params param.
	 * @param t
	 *            The Throwable to write to the log.
	 * @param params
	 *            The parameters to apply to msg.
	 */
	public void log(String message, Throwable t, String... params) {
		log(MessageFormat.format(message, (Object[]) params), t, DEFAULT_LOG_SEVERITY);
	}
	
	/**
	 * Writes a Status containing the specified Throwable to the plug-in Log.
	 * By default <code>DEFAULT_LOG_SEVERITY</code> is use as the severity
	 * value for all messages written to this Log.
	 * 
	 * @see org.eclipse.core.runtime.ILog
	 * @see org.eclipse.core.runtime.IStatus
	 * @param msg
	 *            Message to write to the log.
	 * @param ex
	 *            The Exception to write to the log.
	 * @param theIStatusSeverity
	 *            The severity value for the Status to write to the log. See
	 *            <code>IStatus</code> for possible values.
	 */
	public void log(String msg, Throwable ex, int theIStatusSeverity) {
		// The plug-in specific code is always OK; the level is carried by severity alone.
		int pluginStatus = IStatus.OK;

		int severity = theIStatusSeverity;

		// Only the bounds are checked. For example, -1 or 16 become ERROR, while 3 lies inside the
		// range and is kept as given.
		if (severity < IStatus.OK || severity > IStatus.CANCEL) {
			severity = DEFAULT_LOG_SEVERITY;
		}

		getLog().log(
				new Status(severity, getBundle().getSymbolicName(),
						pluginStatus, (msg == null) ? "<null>" : msg, ex));
	}

	/**
	 * Logs the specified IStatus object to the plug-in log.
	 * 
	 * @see org.eclipse.core.runtime.Status
	 * @see org.eclipse.core.runtime.ILog
	 * @param theStatus
	 *            IStatus to write to the plug-in log.
	 */
	public void log(IStatus theStatus) {
		getLog().log(theStatus);
	}
	
	/**
	 * Return this plugin's preferences in the Instance scope. 
	 * This should be used to access and change preference settings, which will
	 * be stored in the workspace. 
	 * @return IEclipsePreferences object representing this plugin's Workspace preferences
	 */
	public IEclipsePreferences getPreferences() {
		// Resolved once and cached for the life of this plug-in instance.
		if (preferences == null) {
			preferences = InstanceScope.INSTANCE.getNode(getBundle().getSymbolicName());
		}
		return preferences;
	}

	/**
	 * Return this plugin's preferences in the Default scope. 
	 * This Default scope layers an in-memory map that can hold preference defaults calculated at runtime.
	 * It should also be used to access default values. 
	 * @return IEclipsePreferences object representing this plugin's Default preferences
	 */
	public IEclipsePreferences getDefaultPreferences() {
		if (defaultPreferences == null) {
			defaultPreferences = DefaultScope.INSTANCE.getNode(getBundle().getSymbolicName());
		}
		return defaultPreferences;
	}

	/**
	 * Saves the old plugin preferences and flushes our in-memory node
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// The finally block makes super.stop run even if flush throws; the flush exception still
		// propagates after that.
		try {
			try {
				// Any failure here is swallowed so the flush and super.stop still run.
				savePluginPreferences();
			} catch (Exception e) {
				// ignore, shutdown must continue
			}
			if (preferences != null) {
				preferences.flush();
			}
		} finally {
			super.stop(context);
		}
	}
	
	/**
	 * Returns the location where plug-in can store its configuration data,
	 * or null if it is not available.  The location will be in the 
	 * configuration area plus the bundle symbolic name.
	 */
	public File getConfigurationAreaLocation() {
		// Null when the runtime has no configuration area; the method then returns null.
		Location location = Platform.getConfigurationLocation();
		if (location != null) {
			File parentDir = toFile(location.getURL());
			File dir = parentDir == null ? null : new File(parentDir, getBundle().getSymbolicName());
			// An existing directory is reused, otherwise it is created with its parents. Null if
			// creation fails or a plain file already has that name.
			if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
				return dir;
			}
		}
		return null;
	}
	
	/**
	 * Converts a URL into a file.  It does this with the right string manipulation 
	 * even if the problem appears to be with the 3rd slash minimum that File URLs 
	 * are supposed to have.
	 */
	private static File toFile(URL url) {
		try {
			// Any non-file protocol, such as jar or http, gives null.
			if (!"file".equalsIgnoreCase(url.getProtocol()))
				return null;

			// URI conversion decodes escapes like %20. It throws on unescaped spaces or an odd
			// slash count, and those cases fall back to the raw URL path.
			return new File(new URI(url.toExternalForm()));
		} catch (Exception e) {
			// Fall through
		}
		
		// Assume that an exception means the the slashes weren't good.  (#URISyntaxException)  
		return new File(url.getFile());
	}
}

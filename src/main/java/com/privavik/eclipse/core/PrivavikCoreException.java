package com.privavik.eclipse.core;

import com.privavik.eclipse.core.util.PlatformUtil;

import java.lang.reflect.Field;
import java.text.MessageFormat;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * <p>
 * Convenience wrapper for writing Privavik plugin exceptions to the configured
 * plugin log.
 * </p>
 * 
 * @see CoreException
 */
public class PrivavikCoreException extends CoreException {

	private static final long serialVersionUID = 2828747221299464098L;

	/**
	 * Log target. A null constructor argument falls back to the shared core plug-in, which itself
	 * is null when that plug-in is not started.
	 */
	private Plugin plugin;

	/**
	 * @param message
	 */
	public PrivavikCoreException(String message) {
		// The cast passes a null array, not an array holding one null.
		this(message, null, null, (Object[]) null);
	}

	/**
	 * @param message
	 * @param owner
	 *            Plugin where the exception should be logged to
	 * @param parameters
	 *            Parameters formatted with message
	 */
	public PrivavikCoreException(String message, Plugin owner,
			String... parameters) {
		this(message, owner, null, parameters);
	}

	/**
	 * Constructs an PrivavikCoreException object from the specified (optional)
	 * Plugin, message and Object array args.
	 * 
	 * @param theMessage
	 *            Message to use on the exception.
	 * @param plugin
	 *            Plugin that is throwing this exception, if unknown use
	 *            <code>null</code> and
	 *            {@link PlatformCommonCore#getDefault()} will be used.
	 * @param cause
	 *            Throwable wrapped by this exception or <code>null</code> if
	 *            there is none.
	 * @param paramters
	 *            Message format arguments.
	 * 
	 * @see MessageFormat
	 */
	public PrivavikCoreException(String theMessage, Plugin plugin,
			Throwable cause, Object... paramters) {
		// super must come first, so produceStatus applies the same null-plugin fallback itself.
		super(produceStatus(theMessage, plugin, cause, paramters));

		if (plugin == null) {
			this.plugin = PlatformCommonCore.getDefault();
		} else {
			this.plugin = plugin;
		}

		IStatus status = getStatus();
		// Fills the Status's private exception field by reflection so the logged entry carries a
		// stack trace. Any failure leaves the status without one.
		if (status.getException() == null) {
			try {
				Field f = status.getClass().getDeclaredField("exception");
				f.setAccessible(true);
				f.set(status, new Exception(status.getMessage()));
			} catch (Throwable e) {
				// ignore
			}
		}

	}

	/**
	 * Constructs a PrivavikCoreException object from the specified Throwable.
	 * The message of the supplied Throwable will be used as the message for
	 * this Exception as well.
	 * 
	 * @param cause
	 *            Throwable cause for this exception.
	 */
	public PrivavikCoreException(Throwable cause) {
		// cause must be non-null; a null message becomes the cause's class name in produceStatus.
		this(cause.getMessage(), null, cause);
	}

	/**
	 * Constructs a PrivavikCoreException object from the specified message and
	 * Throwable.
	 * 
	 * @param message
	 *            Message to use on the exception.
	 * @param cause
	 *            Throwable cause for this exception.
	 */
	public PrivavikCoreException(String message, Throwable cause) {
		this(message, null, cause);
	}

	/**
	 * Constructs a PrivavikCoreException object from the specified plugin and
	 * cause.
	 * 
	 * @param plugin
	 *            The plugin that is throwing this exception, if unknown use
	 *            <code>null</code> and
	 *            {@link PlatformCommonCore#getDefault()} will be used.
	 * @param cause
	 *            The Throwable to use as the cause for this exception.
	 */
	public PrivavikCoreException(Plugin plugin, Throwable cause) {
		this(cause.getMessage(), plugin, cause);
	}

	/**
	 * @return The receiver cast as a CoreException.
	 */
	public CoreException asCoreException() {
		return this;
	}

	/**
	 * Writes the receiver the the Plugin indicated when the receiver was
	 * constructed. In the event that a Plugin was supplied to the constructor
	 * that was then <code>null</code>, we cannot write the exception to a
	 * plugin log file, so the exception will only be printed to the command
	 * line.
	 */
	public void log() {
		// With no plug-in or log, the status goes to standard error as a stack trace.
		if (plugin != null && plugin.getLog() != null) {
			plugin.getLog().log(getStatus());
		} else {
			printStackTrace();
		}
	}

	/**
	 * Builds a flat ERROR status, or a MultiStatus when the cause adds a status or a different
	 * message.
	 */
	private static IStatus produceStatus(String theMessage, Plugin plugin,
			Throwable theCause, Object... paramters) {

		if (plugin == null) {
			plugin = PlatformCommonCore.getDefault();
		}

		String pluginId = plugin != null && plugin.getBundle() != null ? plugin
				.getBundle().getSymbolicName() : "no-plugin";

		// For example, an IOException with no message gives "java.io.IOException".
		if (theMessage == null && theCause != null) {
			theMessage = theCause.getClass().getName();
		}

		// A CoreException cause keeps its own status as the single child.
		if (theCause instanceof CoreException) {
			return new MultiStatus(pluginId, IStatus.OK,
					new IStatus[] { ((CoreException) theCause).getStatus() },
					PlatformUtil.format(theMessage, paramters), theCause);
		}

		// A cause with a different message becomes an ERROR child so both messages are logged.
		// Equal messages give one flat status.
		if (theCause != null && theCause.getMessage() != null
				&& !theMessage.equals(theCause.getMessage())) {
			return new MultiStatus(pluginId, IStatus.OK, new IStatus[] { new Status(
					IStatus.ERROR, pluginId, theCause.getMessage(), theCause) },
					PlatformUtil.format(theMessage, paramters), theCause);
		}
		return new Status(IStatus.ERROR, pluginId,
				PlatformUtil.format(theMessage, paramters), theCause);
	}
}

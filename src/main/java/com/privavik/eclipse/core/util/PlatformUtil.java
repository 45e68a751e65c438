package com.privavik.eclipse.core.util;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Platform helper methods.
 * 
 */
public class PlatformUtil {

	public static boolean isWindowsPlatform() {
		return Platform.OS_WIN32.equals(Platform.getOS());
	}

	public static boolean isNullOrEmpty(String theString) {
		// Only null and "" count as empty; whitespace does not.
		return theString == null || theString.length() == 0;
	}

	public static boolean isNullOrEmpty(Object[] theArray) {
		return theArray == null || theArray.length == 0;
	}

	/**
	 * Formats the pattern with the arguments; with none, the pattern is a plain
	 * message and comes back as it is, braces and apostrophes kept.
	 */
	public static String format(String pattern, Object... arguments) {
		// For example, format("It's {0}") returns it unchanged, where MessageFormat.format would
		// drop the apostrophe.
		return isNullOrEmpty(arguments) ? pattern : MessageFormat.format(pattern, arguments);
	}

	public static IStatus getOKStatus() {
		return Status.OK_STATUS;
	}
}

package com.privavik.eclipse.core.util;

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
		return theString == null || theString.length() == 0;
	}

	public static boolean isNullOrEmpty(Object[] theArray) {
		return theArray == null || theArray.length == 0;
	}

	public static IStatus getOKStatus() {
		return Status.OK_STATUS;
	}
}

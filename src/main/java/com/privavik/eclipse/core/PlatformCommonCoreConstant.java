package com.privavik.eclipse.core;

/**
 * Constants commonly used in plugin code.
 * 
 */
public interface PlatformCommonCoreConstant {
	//the default field separator
	public static final char DEFAULT_FIELD_SEPARATOR = ';';
	/**
	 * String form of the separator char above; keep the two values the same.
	 */
	public static final String DEFAULT_FIELD_SEPARATOR_STRING = ";"; //$NON-NLS-1$
}

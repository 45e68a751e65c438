/*
 * Logs a message naming the contributing plugin, the extension element and the missing attribute
 * or child element; the throw variants then raise InitException so the caller gives up on that
 * element, while reportMissingAttribute only logs and returns.
 */
package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformCommonCore;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Exception thrown when an extension element is incomplete. The problem
 * is logged prior to throwing the exception.
 */
public class InitException extends Exception {
	private static final long serialVersionUID = 7213148198078664293L;

	public static void reportMissingAttribute(IConfigurationElement el,
			String attrName) {
		PlatformCommonCore
				.getDefault()
				.log(
						"An extension element <{1}> in plugin {0} is missing a required attribute {2}.",  //$NON-NLS-1$
						el.getContributor().getName(), el.getName(), attrName);
	}

	public static void throwMissingAttribute(IConfigurationElement el,
			String attrName) throws InitException {
		PlatformCommonCore
				.getDefault()
				.log(
						"An extension element <{1}> in plugin {0} is missing a required attribute {2}.",  //$NON-NLS-1$
						el.getContributor().getName(), el.getName(), attrName);
		// Thrown without a message; the details exist only in the log entry written just before.
		throw new InitException();
	}

	/**
	 * attrName here holds the missing child element's name, which the message shows in angle
	 * brackets.
	 */
	public static void throwMissingChildElement(IConfigurationElement el,
			String attrName) throws InitException {
		PlatformCommonCore
				.getDefault()
				.log(
						"An extension element <{1}> in plugin {0} is missing a required child element <{2}>.",  //$NON-NLS-1$
						el.getContributor().getName(), el.getName(), attrName);
		throw new InitException();
	}
}

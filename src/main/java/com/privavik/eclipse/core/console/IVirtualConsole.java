package com.privavik.eclipse.core.console;

/**
 * Common interface for custom virtual console abstractions.
 * Interface represents the core abstraction for common console usage:
 * If an instance of the class is registered by an IVirtualConsoleWriter
 * it will become responsible for "showing" the console. The writer
 * piece is responsible for handling user input to the console.
 * 
 *
 */
public interface IVirtualConsole {
	
	/**
	 * Receives output text with a level; each implementation decides how levels map to streams.
	 */
	public void contentAppended(String content, int level);
	
	/**
	 * Sets the writer that receives this console's user input.
	 */
	public void registerWriter(IVirtualConsoleWriter writer);

	/**
	 * Content was cleared in the console.
	 */
	public void contentCleared();

}

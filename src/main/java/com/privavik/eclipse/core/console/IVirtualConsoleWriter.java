package com.privavik.eclipse.core.console;

/**
 * Common interface for a helper/writer to handle throwing user
 * input towards a corresponding IVirtualConsole abstraction.
 * 
 *
 */
public interface IVirtualConsoleWriter {

	/**
	 * Receives one piece of user input typed into the console.
	 */
	public void write(String input);

}

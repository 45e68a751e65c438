package com.privavik.eclipse.core.console.internal;

import com.privavik.eclipse.core.console.IVirtualConsole;
import com.privavik.eclipse.core.console.IVirtualConsoleWriter;

import java.io.IOException;

import org.eclipse.debug.core.model.IStreamMonitor;
import org.eclipse.debug.core.model.IStreamsProxy;

/**
 * Adapts a virtual console to an IStreamsProxy, routing content to
 * standard and error stream monitors.
 * 
 *
 */
public class VirtualConsoleStreamsProxy implements IStreamsProxy, IVirtualConsole {
	
	/**
	 * Null until registerWriter is called; input written before then is dropped.
	 */
	private IVirtualConsoleWriter writer;
	
	/**
	 * Standard and error output each have their own buffer and listeners.
	 */
	private VirtualConsoleStreamMonitor stdMonitor = new VirtualConsoleStreamMonitor();
	
	private VirtualConsoleStreamMonitor errMonitor = new VirtualConsoleStreamMonitor();
	
	/**
	 * @see org.eclipse.debug.core.model.IStreamsProxy#write(java.lang.String)
	 */
	@Override
	public void write(String input) throws IOException {
		if (writer != null) {
			writer.write(input);
		}
	}

	/**
	 * @see org.eclipse.debug.core.model.IStreamsProxy#getOutputStreamMonitor()
	 */
	@Override
	public IStreamMonitor getOutputStreamMonitor() {
		return stdMonitor;
	}

	/**
	 * @see org.eclipse.debug.core.model.IStreamsProxy#getErrorStreamMonitor()
	 */
	@Override
	public IStreamMonitor getErrorStreamMonitor() {
		return errMonitor;
	}

	/**
	 * @see com.privavik.eclipse.core.console.IVirtualConsole#contentAppended(java.lang.String, int)
	 */
	@Override
	public void contentAppended(String content, int level) {
		// levels of 4 and above go to the error stream
		if (level >= 4) {
			errMonitor.contentAppended(content);
			
		} else {
			// Every level below 4, negatives included, goes to standard output.
			stdMonitor.contentAppended(content);
		}
	}

	/**
	 * @see com.privavik.eclipse.core.console.IVirtualConsole#registerWriter(com.privavik.eclipse.core.console.IVirtualConsoleWriter)
	 */
	@Override
	public void registerWriter(IVirtualConsoleWriter writer) {
		// Replaces any earlier writer; passing null detaches input.
		this.writer = writer;
	}

	/**
	 * @see com.privavik.eclipse.core.console.IVirtualConsole#contentCleared()
	 */
	@Override
	public void contentCleared() {
		// IStreamsProxy does not support contentCleared
	}

	
}

package com.privavik.eclipse.core.console.internal;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.debug.core.IStreamListener;
import org.eclipse.debug.core.model.IFlushableStreamMonitor;

/**
 * Stream monitor that buffers appended console content and forwards it
 * to the registered listeners.
 * 
 *
 */
public class VirtualConsoleStreamMonitor implements IFlushableStreamMonitor {
	
	/**
	 * Appends content to the buffer, if buffering, and notifies all listeners.
	 * 
	 * @param content Appended content
	 */
	public synchronized void contentAppended(String content) {
		// Listeners are notified whether or not buffering is on; only getContents sees the
		// difference.
		if (buffered) {
			contents.append(content);
		}
		for (IStreamListener listener : listeners) {
			listener.streamAppended(content, this);
		}
	}

	/** Reference to anything sitting in this console */
	private StringBuilder contents;
	
	/**
	 * When false, content only reaches listeners and getContents stays unchanged.
	 */
	private boolean buffered;
	
	/** Registered listeners */
	private IStreamListener[] listeners;
	
	/**
	 * Default constructor
	 */
	public VirtualConsoleStreamMonitor() {
		contents = new StringBuilder();
		buffered = true;
		// ArrayUtils returns a new array on add and remove. Duplicates are allowed, and
		// removeElement drops only the first match.
		listeners = new IStreamListener[0];
	}

	/**
	 * @see org.eclipse.debug.core.model.IFlushableStreamMonitor#flushContents()
	 */
	@Override
	public synchronized void flushContents() {
		// Clears only the buffered text; listeners and the buffering flag are kept.
		contents.setLength(0);
	}

	/**
	 * @see org.eclipse.debug.core.model.IFlushableStreamMonitor#setBuffered(boolean)
	 */
	@Override
	public void setBuffered(boolean buffer) {
		this.buffered = buffer;
	}

	/**
	 * @see org.eclipse.debug.core.model.IFlushableStreamMonitor#isBuffered()
	 */
	@Override
	public boolean isBuffered() {
		return buffered;
	}

	/**
	 * @see org.eclipse.debug.core.model.IStreamMonitor#addListener(org.eclipse.debug.core.IStreamListener)
	 */
	@Override
	public synchronized void addListener(IStreamListener listener) {
		listeners = ArrayUtils.add(listeners, listener);
	}

	/**
	 * @see org.eclipse.debug.core.model.IStreamMonitor#getContents()
	 */
	@Override
	public synchronized String getContents() {
		return contents.toString();
	}

	/**
	 * @see org.eclipse.debug.core.model.IStreamMonitor#removeListener(org.eclipse.debug.core.IStreamListener)
	 */
	@Override
	public synchronized void removeListener(IStreamListener listener) {
		listeners = ArrayUtils.removeElement(listeners, listener);
	}

}

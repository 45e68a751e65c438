/*
 * Wraps another Throwable in an unchecked exception, keeping the cause in its own field, which
 * getCause returns in place of the cause held by RuntimeException.
 */
package com.privavik.eclipse.core;

/**
 * Convenience class for creating a RuntimeException wrapping another exception
 *
 */
public class PrivavikCoreRTException extends RuntimeException {

	private Throwable cause;

	public PrivavikCoreRTException() {
		super();
	}

	public PrivavikCoreRTException(String theMessage) {
		super(theMessage);
	}

	public PrivavikCoreRTException(String theMessage, Throwable theCause) {
		super(theMessage);
		this.cause = theCause;
	}
	
	public PrivavikCoreRTException(Throwable theCause) {
		super(theCause.getMessage());
		this.cause = theCause;
	}

	/* (non-Javadoc)
	 * @see java.lang.Throwable#getCause()
	 */
	@Override
	public Throwable getCause() {
		// Null for the constructors that take no cause.
		return cause;
	}	
	
}

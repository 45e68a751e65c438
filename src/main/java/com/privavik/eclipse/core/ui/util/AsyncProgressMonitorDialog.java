/*
 * Wraps a JFace ProgressMonitorDialog so callers on any thread can open it, change its sub-task
 * text and close it. Widget work runs directly when the current thread is named "main" and is
 * otherwise posted through PlatformSWTUtil.postOnDisplayQueue. The openRequested flag records the
 * caller's intent at once, while open turns true only inside the runnable after the dialog has
 * opened, and close checks both flags when its own runnable runs later.
 */
package com.privavik.eclipse.core.ui.util;

import com.privavik.eclipse.core.util.PlatformUIUtil;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;

public class AsyncProgressMonitorDialog {
	
	private ProgressMonitorDialog progressDialog;
	private boolean open;
	/**
	 * Set synchronously by open and cleared by close, so repeated open calls before a close are
	 * ignored.
	 */
	private boolean openRequested;
	/**
	 * Kept even while the dialog is closed, so the open runnable can replay the latest message as
	 * the first sub-task.
	 */
	private String currentMessage;
	private IProgressMonitor progressMonitor;
	
	public AsyncProgressMonitorDialog(){
		progressDialog = new ProgressMonitorDialog(PlatformUIUtil.getActiveShell());
	}
	
	public void open(final String theMainTaskName) {
	    open(theMainTaskName, false);
	}

	public void open(final String theMainTaskName, final boolean theCanCancelFlag) {
		if (!openRequested) {
			openRequested = true;
			Runnable op = new Runnable() {
				public void run() {
					progressDialog.setOpenOnRun(true);
					progressDialog.setCancelable(theCanCancelFlag);
					progressDialog.open();
					open = true;
					
					if(theMainTaskName != null){
						// UNKNOWN makes the task indeterminate; the stored message is replayed
						// only when a main task name was given.
						getProgressMonitor().beginTask(theMainTaskName, IProgressMonitor.UNKNOWN);
						if(currentMessage != null){
							getProgressMonitor().subTask(currentMessage);
						}
					}
				}
			};
			// run directly when already on the UI thread, otherwise hand over to the display queue
			if ("main".equals(Thread.currentThread().getName()))
				op.run();
			else
				PlatformSWTUtil.postOnDisplayQueue(op);
		}
	}

	public boolean isOpen() {
		return open;
	}
	
	public boolean isCanceled(){
		return getProgressMonitor().isCanceled();
	}
	
	public String getCurrentMessage() {
		return currentMessage;
	}
	
	public void close() {
		openRequested = false;
		PlatformSWTUtil.postOnDisplayQueue(new Runnable() {
			public void run() {
				// an open asked for after this close keeps the dialog
				if (isOpen() && !openRequested) {
					getProgressMonitor().done();
					progressDialog.close();
					open = false;
				}
			}
		});
	}

	public void setStatusMessage(final String theMessage){
		// Stored before the isOpen check, so a message set before opening is not lost.
		currentMessage = theMessage;
		if(isOpen()){
			if(!"main".equals(Thread.currentThread().getName())){
				PlatformSWTUtil.postOnDisplayQueue(new Runnable() {
					public void run() {
						getProgressMonitor().subTask(theMessage);
					}
				});
			}else{
				getProgressMonitor().subTask(theMessage);
			}
		}
	}
	
	/**
	 * Caches the dialog's monitor on first use and returns the same instance afterwards.
	 */
	public IProgressMonitor getProgressMonitor(){
		if(progressMonitor == null){
			progressMonitor = progressDialog.getProgressMonitor();
		}
		return progressMonitor;
	}
}

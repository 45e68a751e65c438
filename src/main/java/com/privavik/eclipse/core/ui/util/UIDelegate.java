/*
 * Shows JFace message, text-area, link, toggle and Yes/No error dialogs on the standard display.
 * Each public method wraps its dialog in a Callable and passes it to run, which uses syncExec or
 * asyncExec and hands back the answer kept in a ValueHolder. toKind and buttonLabels turn a
 * DialogType into a JFace kind and its buttons. createArea adds an optional read-only text area
 * and browser link. All toggle variants go through openWithToggle, which can store the toggle in
 * instance preferences and skip dialogs already turned off.
 */
package com.privavik.eclipse.core.ui.util;

import com.privavik.eclipse.core.PlatformCommonCore;
import com.privavik.eclipse.core.util.PlatformUIUtil;
import com.privavik.eclipse.core.util.UIDelegationUtils.DialogType;
import com.privavik.eclipse.core.util.UIDelegationUtils.IReplaceSettings;
import com.privavik.eclipse.core.util.UIDelegationUtils.IUIDelegate;
import com.privavik.eclipse.core.util.ValueHolder;

import java.net.URL;
import java.text.MessageFormat;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * The JFace implementation of {@link IUIDelegate} that
 * {@link com.privavik.eclipse.core.util.UIDelegationUtils} loads: it opens
 * its dialogs on the display thread, parented by the active shell.
 */
public class UIDelegate implements IUIDelegate {

	public UIDelegate() {
	}

	@Override
	public boolean open(boolean sync, final DialogType kind, final String title, final String message) {
		// Boolean.TRUE.equals turns a null answer (async call, or an exception logged in run) into
		// false, so true means the user really picked the first button, OK or Yes.
		return Boolean.TRUE.equals(run(sync, new Callable<Boolean>() {
			public Boolean call() {
				return MessageDialog.open(toKind(kind), PlatformUIUtil.getActiveShell(), title, message, SWT.NONE);
			}
		}));
	}

	@Override
	public boolean openTextAreaMessage(boolean sync, final DialogType kind, final String title,
			final String message, final String textArea) {
		return Boolean.TRUE.equals(run(sync, new Callable<Boolean>() {
			public Boolean call() {
				// Labels and image come from the same toKind result, so button 0 is always OK or
				// Yes and is the default button.
				int code = new MessageDialog(PlatformUIUtil.getActiveShell(), title, null, message, toKind(kind),
						buttonLabels(toKind(kind)), 0) {
					@Override
					protected Control createCustomArea(Composite parent) {
						return createArea(parent, textArea, null, null);
					}
				}.open();
				return code == 0; // the first button is OK or Yes
			}
		}));
	}

	/**
	 * With no key the toggle is never stored, so this dialog always shows; the tri-state answer of
	 * openWithToggle is passed through.
	 */
	@Override
	public Boolean openTextAreaMessageWithToggle(boolean sync, DialogType kind, String title, String message,
			String textArea, String theToggleMessage, boolean theToggleState) {
		return openWithToggle(sync, kind, title, message, textArea, null, null, theToggleMessage, theToggleState,
				null, null);
	}

	@Override
	public void openTextAreaMessageWithToggle(boolean sync, DialogType kind, String title, String message,
			String textArea, String theToggleMessage, boolean theToggleState, String bundleQualifier, String key) {
		// The answer is dropped; only the stored toggle state matters to callers.
		openWithToggle(sync, kind, title, message, textArea, null, null, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	@Override
	public void openMessageAndLinkDialogWithToggle(boolean sync, String theTitle, String theMessage,
			DialogType dialogType, String link, String url, String theToggleMessage, boolean theToggleState,
			String bundleQualifier, String key) {
		// The text goes in the normal message slot, with no text area.
		openWithToggle(sync, dialogType, theTitle, theMessage, null, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	@Override
	public void openTextAreaMessageAndLinkDialogWithToggle(boolean sync, String theTitle, String theMessage,
			DialogType dialogType, String link, String url, String theToggleMessage, boolean theToggleState,
			String bundleQualifier, String key) {
		// theMessage goes into the scrollable text area and the message slot is null, so the text
		// shows in the read-only box above the link.
		openWithToggle(sync, dialogType, theTitle, null, theMessage, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	@Override
	public boolean openYesNoErrorDialog(final String title, final String message, final IStatus status) {
		// Always synchronous, since the Yes/No answer must be returned.
		return Boolean.TRUE.equals(run(true, new Callable<Boolean>() {
			public Boolean call() {
				// The mask lists every severity flag, so child statuses of any of these severities
				// appear in the details list.
				ErrorDialog dialog = new ErrorDialog(PlatformUIUtil.getActiveShell(), title, message, status,
						IStatus.OK | IStatus.INFO | IStatus.WARNING | IStatus.ERROR) {
					@Override
					protected void createButtonsForButtonBar(Composite parent) {
						createButton(parent, IDialogConstants.YES_ID, IDialogConstants.YES_LABEL, true);
						createButton(parent, IDialogConstants.NO_ID, IDialogConstants.NO_LABEL, false);
						createDetailsButton(parent);
					}

					@Override
					protected void buttonPressed(int id) {
						// Yes and No close at once with their own id as return code; any other id,
						// such as Details, goes to the default handling.
						if (id == IDialogConstants.YES_ID || id == IDialogConstants.NO_ID) {
							setReturnCode(id);
							close();
						} else {
							super.buttonPressed(id);
						}
					}
				};
				// Closing the window or pressing Escape gives a code other than YES_ID, so it
				// counts as false.
				return dialog.open() == IDialogConstants.YES_ID;
			}
		}));
	}

	@Override
	public IReplaceSettings createReplaceSettings(final String title, final String message) {
		return new IReplaceSettings() {
			// A file that does not exist needs no question. For an existing one, {0} in message is
			// replaced by the full path, for example "/proj/a.txt", and the sync Yes/No answer
			// decides.
			public boolean replace(IFile file) {
				if (!file.exists()) {
					return true;
				}
				return open(true, DialogType.QUESTION, title,
						MessageFormat.format(message, file.getFullPath().toString()));
			}
		};
	}

	/**
	 * Opens a message dialog with a toggle, and optionally a text area and a
	 * link. With a <code>key</code>, the toggle means "don't show again": its
	 * state is kept under that key in the instance preferences of
	 * <code>bundleQualifier</code> (this plug-in's when null), and once kept
	 * as set, the dialog is not shown anymore.
	 * 
	 * @return TRUE for Yes or OK, FALSE for No, null when cancelled, when the
	 *         shell is disposed or when not known yet (async)
	 */
	private static Boolean openWithToggle(boolean sync, final DialogType kind, final String title,
			final String message, final String textArea, final String link, final String url,
			final String toggleMessage, final boolean toggleState, String bundleQualifier, final String key) {
		// Preferences are only read or written when a key is given.
		final IEclipsePreferences prefs = key == null ? null
				: InstanceScope.INSTANCE.getNode(bundleQualifier != null ? bundleQualifier : PlatformCommonCore.PLUGIN_ID);
		// A stored true means the user ticked the toggle before, so the dialog is skipped and null
		// returned.
		if (prefs != null && prefs.getBoolean(key, false)) {
			return null;
		}
		return run(sync, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Shell shell = PlatformUIUtil.getActiveShell();
				// A null shell is still allowed and gives an unparented dialog; only a disposed
				// shell stops it.
				if (shell != null && shell.isDisposed()) {
					return null;
				}
				MessageDialogWithToggle dialog = new MessageDialogWithToggle(shell, title, null, message,
						toKind(kind), buttonLabels(toKind(kind)), 0, toggleMessage, toggleState) {
					@Override
					protected Control createCustomArea(Composite parent) {
						return createArea(parent, textArea, link, url);
					}
				};
				int code = dialog.open();
				// The key is only ever set to true, never cleared. If flush throws, run logs it
				// and the answer stays null even after Yes.
				if (prefs != null && dialog.getToggleState()) {
					prefs.putBoolean(key, true);
					prefs.flush();
				}
				// Yes comes from question kinds, OK from the others; Cancel or Escape falls
				// through to null.
				if (code == IDialogConstants.YES_ID || code == IDialogConstants.OK_ID) {
					return Boolean.TRUE;
				}
				return code == IDialogConstants.NO_ID ? Boolean.FALSE : null;
			}
		});
	}

	/**
	 * Returns parent itself, so no extra composite is made; when both are given, the text area
	 * comes before the link.
	 */
	private static Control createArea(Composite parent, String textArea, String link, final String url) {
		if (textArea != null) {
			Text text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
			GridData gd = new GridData(GridData.FILL_BOTH);
			// Preferred size of 400 by 150 pixels, with scroll bars for longer text.
			gd.widthHint = 400;
			gd.heightHint = 150;
			text.setLayoutData(gd);
			text.setText(textArea);
		}
		if (link != null) {
			Link control = new Link(parent, SWT.NONE);
			// The anchor tags wrap the whole text, so all of it is clickable.
			control.setText("<a>" + link + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$
			control.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					try {
						// A malformed url or browser failure is only logged; nothing is shown to
						// the user.
						PlatformUI.getWorkbench().getBrowserSupport().getExternalBrowser().openURL(new URL(url));
					} catch (Exception ex) {
						PlatformCommonCore.getDefault().log(ex);
					}
				}
			});
		}
		return parent;
	}

	/**
	 * Any type not listed maps to NONE, which buttonLabels gives a single OK button.
	 */
	private static int toKind(DialogType kind) {
		switch (kind) {
		case ERROR:
			return MessageDialog.ERROR;
		case INFORMATION:
			return MessageDialog.INFORMATION;
		case QUESTION:
			return MessageDialog.QUESTION;
		case WARNING:
			return MessageDialog.WARNING;
		case CONFIRM:
			return MessageDialog.CONFIRM;
		case QUESTION_WITH_CANCEL:
			return MessageDialog.QUESTION_WITH_CANCEL;
		default:
			return MessageDialog.NONE;
		}
	}

	/**
	 * For example QUESTION_WITH_CANCEL gives Yes, No, Cancel, so codes 0, 1 and 2; index 0 is the
	 * default button that the callers check.
	 */
	private static String[] buttonLabels(int kind) {
		switch (kind) {
		case MessageDialog.QUESTION:
			return new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL };
		case MessageDialog.CONFIRM:
			return new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL };
		case MessageDialog.QUESTION_WITH_CANCEL:
			return new String[] { IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL,
					IDialogConstants.CANCEL_LABEL };
		default:
			return new String[] { IDialogConstants.OK_LABEL };
		}
	}

	/**
	 * Runs the dialog on the display thread: waits for its answer when
	 * <code>sync</code>, else queues it and answers null.
	 */
	private static Boolean run(boolean sync, final Callable<Boolean> dialog) {
		// The holder is filled on the display thread. syncExec blocks until op has run, so a sync
		// call sees the answer; asyncExec only queues op, so the value read below is not the
		// dialog's answer.
		final ValueHolder<Boolean> answer = new ValueHolder<Boolean>();
		Runnable op = new Runnable() {
			public void run() {
				try {
					// Any exception is logged and leaves the value unset, so callers get null,
					// which they read as false or cancelled.
					answer.setValue(dialog.call());
				} catch (Exception e) {
					PlatformCommonCore.getDefault().log(e);
				}
			}
		};
		if (sync) {
			PlatformSWTUtil.getStandardDisplay().syncExec(op);
		} else {
			PlatformSWTUtil.getStandardDisplay().asyncExec(op);
		}
		return answer.getValue();
	}
}

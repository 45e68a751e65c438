package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformCommonCore;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Static front for user dialogs. Every call goes through one IUIDelegate loaded by class name from
 * the UI bundle; when that fails, a stub answers instead.
 */
public class UIDelegationUtils {

	/**
	 * Set by getDelegate and kept for the life of the class. It holds either the loaded UI
	 * delegate or the stub.
	 */
	private static IUIDelegate delegate;

	/**
	 * Definitions of possible dialog types.
	 */
	public enum DialogType {
		/**
		 * Passed through to the delegate, which chooses the dialog style. NONE and
		 * QUESTION_WITH_CANCEL have no wrapper here and are reached only through open or the
		 * methods taking a kind.
		 */
		NONE, ERROR, INFORMATION, QUESTION, WARNING, CONFIRM, QUESTION_WITH_CANCEL
	}

	/**
	 * Always synchronous, since the caller needs the answer. Under the stub this returns true.
	 */
	public static boolean openConfirm(String title, String message) {
		return open(DialogType.CONFIRM, true, title, message);
	}

	/**
	 * The answer is dropped; sync only decides whether the dialog is opened synchronously.
	 */
	public static void openError(boolean sync, String title, String message) {
		open(DialogType.ERROR, sync, title, message);
	}

	public static void openInformation(boolean sync, String title,
			String message) {
		open(DialogType.INFORMATION, sync, title, message);
	}

	/**
	 * Synchronous for the same reason as openConfirm; the stub answers true.
	 */
	public static boolean openQuestion(String title, String message) {
		return open(DialogType.QUESTION, true, title, message);
	}

	public static void openWarning(boolean sync, String title, String message) {
		open(DialogType.WARNING, sync, title, message);
	}

	/**
	 * Only this method and openTextAreaMessage run text through PlatformUtil.format with the
	 * varargs parameters; the toggle and link variants pass their strings on verbatim. The
	 * convenience wrappers above pass no parameters.
	 */
	public static boolean open(DialogType kind, boolean sync, String title,
			String message, Object... parameters) {
		return getDelegate().open(sync, kind, title,
				PlatformUtil.format(message, parameters));
	}

	public static boolean openTextAreaConfirm(String title, String message,
			String textArea) {
		return openTextAreaMessage(DialogType.CONFIRM, true, title, message,
				textArea);
	}

	public static void openTextAreaError(boolean sync, String title,
			String message, String textArea) {
		openTextAreaMessage(DialogType.ERROR, sync, title, message, textArea);
	}

	public static void openTextAreaInformation(boolean sync, String title,
			String message, String textArea) {
		openTextAreaMessage(DialogType.INFORMATION, sync, title, message,
				textArea);
	}

	public static boolean openTextAreaQuestion(String title, String message,
			String textArea) {
		return openTextAreaMessage(DialogType.QUESTION, true, title, message,
				textArea);
	}

	public static void openTextAreaWarning(boolean sync, String title,
			String message, String textArea) {
		openTextAreaMessage(DialogType.WARNING, sync, title, message, textArea);
	}

	/**
	 * The same parameters are applied to both message and textArea, so placeholders in either draw
	 * from one list.
	 */
	public static boolean openTextAreaMessage(DialogType kind, boolean sync,
			String title, String message, String textArea,
			Object... parameters) {
		return getDelegate().openTextAreaMessage(sync, kind, title,
				PlatformUtil.format(message, parameters),
				PlatformUtil.format(textArea, parameters));
	}

	/**
	 * Opens an error text area message dialog with a toggle button to ensure if
	 * the dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any
	 * @param theToggleState
	 *            toggle button state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 *            pair of bundle qualifier and key (empty string prefix for key)
	 *            uniquely distinguish this dialog
	 */
	public static void openErrorTextAreaMessageWithToggle(boolean sync,
			String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState,
			String bundleQualifier, String key) {
		// Returns nothing, so the result of the keyed toggle variants is not reported to the
		// caller.
		openTextAreaMessageWithToggle(DialogType.ERROR, sync, title, message,
				textArea, theToggleMessage, theToggleState, bundleQualifier, key);
	}

	/**
	 * Opens an information text area message dialog with a toggle button to
	 * ensure if the dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any
	 * @param theToggleState
	 *            toggle button state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 *            pair of bundle qualifier and key (empty string prefix for key)
	 *            uniquely distinguish this dialog
	 */
	public static void openInformationTextAreaMessageWithToggle(boolean sync,
			String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState,
			String bundleQualifier, String key) {
		openTextAreaMessageWithToggle(DialogType.INFORMATION, sync, title,
				message, textArea, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	/**
	 * Opens a warning text area message dialog with a toggle button to ensure
	 * if the dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any
	 * @param theToggleState
	 *            toggle button state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 *            pair of bundle qualifier and key (empty string prefix for key)
	 *            uniquely distinguish this dialog
	 */
	public static void openWarningTextAreaMessageWithToggle(boolean sync,
			String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState,
			String bundleQualifier, String key) {
		openTextAreaMessageWithToggle(DialogType.WARNING, sync, title, message,
				textArea, theToggleMessage, theToggleState, bundleQualifier, key);
	}

	/**
	 * Opens a text area message dialog with a toggle button to ensure if the
	 * dialog is not shown again on the front-end.
	 * 
	 * @param kind
	 *            specifies the dialog type (i.e. warning, error, etc)
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any
	 * @param theToggleState
	 *            toggle button state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 *            pair of bundle qualifier and key (empty string prefix for key)
	 *            uniquely distinguish this dialog
	 */
	public static void openTextAreaMessageWithToggle(DialogType kind,
			boolean sync, String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState,
			String bundleQualifier, String key) {
		// bundleQualifier and key are handed over unchanged; the delegate uses the pair to tell
		// this dialog apart from others. The strings are not formatted.
		getDelegate().openTextAreaMessageWithToggle(sync, kind, title, message,
				textArea, theToggleMessage, theToggleState, bundleQualifier, key);
	}

	/**
	 * Opens an error text area message dialog with a toggle button to ensure if
	 * the dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any
	 * @param theToggleState
	 *            toggle button state
	 * @return <code>Boolean.TRUE</code> if "yes" button is triggered,
	 *         <code>Boolean.FALSE</code> if "no" button is triggered, null if
	 *         shell is disposed or dialog cancellation occurred
	 */
	public static Boolean openErrorTextAreaMessageWithToggle(boolean sync,
			String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState) {
		// Overload without bundleQualifier and key. It returns the toggle answer, and under the
		// stub that is always TRUE, never null.
		return openTextAreaMessageWithToggle(DialogType.ERROR, sync, title,
				message, textArea, theToggleMessage, theToggleState);
	}

	/**
	 * Opens an information message dialog with a toggle button to ensure if the
	 * dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any (may be null)
	 * @param theToggleState
	 *            toggle button state
	 * @return <code>Boolean.TRUE</code> if "yes" button is triggered,
	 *         <code>Boolean.FALSE</code> if "no" button is triggered, null if
	 *         shell is disposed or dialog cancellation occurred
	 */
	public static Boolean openInformationTextAreaMessageWithToggle(
			boolean sync, String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState) {
		return openTextAreaMessageWithToggle(DialogType.INFORMATION, sync,
				title, message, textArea, theToggleMessage, theToggleState);
	}

	/**
	 * Opens a warning text area message dialog with a toggle button to ensure
	 * if the dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any (may be null)
	 * @param theToggleState
	 *            toggle button state
	 * @return <code>Boolean.TRUE</code> if "yes" button is triggered,
	 *         <code>Boolean.FALSE</code> if "no" button is triggered, null if
	 *         shell is disposed or dialog cancellation occurred
	 */
	public static Boolean openWarningTextAreaMessageWithToggle(boolean sync,
			String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState) {
		return openTextAreaMessageWithToggle(DialogType.WARNING, sync, title,
				message, textArea, theToggleMessage, theToggleState);
	}

	/**
	 * Opens a text area message dialog with a toggle button to ensure if the
	 * dialog is not shown again on the front-end.
	 * 
	 * @param kind
	 *            specifies the dialog type (i.e. warning, error, etc)
	 * @param sync
	 *            whether the message dialog should be opened synchronously
	 * @param title
	 *            title of the dialog
	 * @param message
	 *            message of the dialog
	 * @param textArea
	 *            text area content in the dialog
	 * @param theToggleMessage
	 *            toggle button message if any (may be null)
	 * @param theToggleState
	 *            toggle button state
	 * @return <code>Boolean.TRUE</code> if "yes" button is triggered,
	 *         <code>Boolean.FALSE</code> if "no" button is triggered, null if
	 *         shell is disposed or dialog cancellation occurred
	 */
	public static Boolean openTextAreaMessageWithToggle(DialogType kind,
			boolean sync, String title, String message, String textArea,
			String theToggleMessage, boolean theToggleState) {
		// Text reaches the delegate unformatted here.
		return getDelegate().openTextAreaMessageWithToggle(sync, kind, title,
				message, textArea, theToggleMessage, theToggleState);
	}

	/**
	 * Opens an error dialog that allows user to view detailed error message and
	 * cancel the operation, or proceed ("yes")
	 * 
	 * @param title
	 *            the title of the dialog window
	 * @param message
	 *            the cause of the error
	 * @param status
	 *            detailed error data
	 * @return true if the user chooses yes at the end.
	 */
	public static boolean openYesNoErrorDialog(String title, String message,
			IStatus status) {
		// Under the stub this returns true, so callers without a UI proceed as if the user chose
		// yes.
		return getDelegate().openYesNoErrorDialog(title, message, status);
	}

	/**
	 * Opens an error dialog with a URL link and a toggle button to ensure if the
	 * dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the dialog should be opened synchronously
	 * @param theTitle
	 *            the title of the dialog window
	 * @param theMessage
	 *            the message to help users identify the error
	 * @param link
	 *            the text to display at the link
	 * @param url
	 *            the url to be opened when the user clicks the link
	 * @param theToggleMessage
	 *            the toggle text to be displayed
	 * @param theToggleState
	 *            the toggle checkbox's state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 * 		      pair of bundle qualifier and key (empty string prefix for key)
	 * 			  uniquely distinguish this dialog
	 */
	public static void openErrorMessageAndLinkDialogWithToggle(boolean sync, 
			String theTitle,
			String theMessage, String link, String url, String theToggleMessage,
			boolean theToggleState, String bundleQualifier, String key) {
		
		// Calls the delegate directly, while the information variant goes through
		// openMessageAndLinkDialogWithToggle; only the DialogType differs in what the delegate
		// receives.
		getDelegate().openMessageAndLinkDialogWithToggle(sync, theTitle, theMessage,
				DialogType.ERROR, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	/**
	 * Opens a warning dialog with a URL link and a toggle button to ensure if the
	 * dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the dialog should be opened synchronously
	 * @param theTitle
	 *            the title of the dialog window
	 * @param theMessage
	 *            the message to help users identify the warning
	 * @param link
	 *            the text to display at the link
	 * @param url
	 *            the url to be opened when the user clicks the link
	 * @param theToggleMessage
	 *            the toggle text to be displayed
	 * @param theToggleState
	 *            the toggle checkbox's state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 * 		      pair of bundle qualifier and key (empty string prefix for key)
	 * 			  uniquely distinguish this dialog
	 */
	public static void openWarningMessageAndLinkDialogWithToggle(boolean sync,
			String theTitle,
			String theMessage, String link, String url, String theToggleMessage,
			boolean theToggleState, String bundleQualifier, String key) {
		
		getDelegate().openMessageAndLinkDialogWithToggle(sync, theTitle, theMessage,
				DialogType.WARNING, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	/**
	 * Opens an information dialog with a URL link and a toggle button to ensure if 
	 * the dialog is not shown again on the front-end.
	 * 
	 * @param sync
	 *            whether the dialog should be opened synchronously
	 * @param theTitle
	 *            the title of the dialog window
	 * @param theMessage
	 *            the information message to help users
	 * @param link
	 *            the text to display at the link
	 * @param url
	 *            the url to be opened when the user clicks the link
	 * @param theToggleMessage
	 *            the toggle text to be displayed
	 * @param theToggleState
	 *            the toggle checkbox's state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 * 		      pair of bundle qualifier and key (empty string prefix for key)
	 * 	          uniquely distinguish this dialog
	 */
	public static void openInformationMessageAndLinkDialogWithToggle(boolean sync,
			String theTitle,
			String theMessage, String link, String url, String theToggleMessage,
			boolean theToggleState, String bundleQualifier, String key) {
		
		// Routes through the public generic method below rather than the delegate directly; the
		// effect is the same.
		openMessageAndLinkDialogWithToggle(sync, theTitle, theMessage,
				DialogType.INFORMATION, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	/**
	 * Generic form taking the DialogType, which the error, warning and information variants fix.
	 * Title and message are not formatted.
	 */
	public static void openMessageAndLinkDialogWithToggle(boolean sync, String theTitle,
			String theMessage, DialogType dialogType, String link, String url,
			String theToggleMessage, boolean theToggleState, String bundleQualifier,
			String key) {
	
		getDelegate().openMessageAndLinkDialogWithToggle(sync, theTitle, theMessage, dialogType,
				link, url, theToggleMessage, theToggleState, bundleQualifier, key);
	}

	/**
	 * Opens an error dialog with text area and link text with toggle button.
	 * 
	 * @param sync whether the dialog should be opened synchronously
	 * @param theTitle the title of the dialog window
	 * @param theMessage the short description of what went wrong
	 * @param link the link text to be displayed in the dialog
	 * @param url the actual url to be opened
	 * @param theToggleMessage toggle button message if any
	 * @param theToggleState toggle button state
	 * @param bundleQualifier
	 *            bundle owner qualifier (may be null)
	 * @param key
	 *            pair of bundle qualifier and key (empty string prefix for key)
	 *            uniquely distinguish this dialog
	 */
	public static void openErrorTextAreaMessageAndLinkDialogWithToggle(boolean sync,
			final String theTitle,
			final String theMessage, final String link, final String url, final String theToggleMessage,
			final boolean theToggleState, final String bundleQualifier, final String key) {
		
		// Text-area form of the link dialog. Nothing is returned, so the caller cannot see the
		// final toggle state.
		getDelegate().openTextAreaMessageAndLinkDialogWithToggle(sync, theTitle, theMessage,
				DialogType.ERROR, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	/**
	 * Warning variant of the method above; only the DialogType differs.
	 */
	public static void openWarningTextAreaMessageAndLinkDialogWithToggle(boolean sync,
			final String theTitle,
			final String theMessage, final String link, final String url, final String theToggleMessage,
			final boolean theToggleState, final String bundleQualifier, final String key) {
		
		getDelegate().openTextAreaMessageAndLinkDialogWithToggle(sync, theTitle, theMessage,
				DialogType.WARNING, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	/**
	 * Information variant. It goes through the generic method below, with the same effect as
	 * calling the delegate.
	 */
	public static void openInformationTextAreaMessageAndLinkDialogWithToggle(boolean sync,
			final String theTitle,
			final String theMessage, final String link, final String url, final String theToggleMessage,
			final boolean theToggleState, final String bundleQualifier, final String key) {
		
		openTextAreaMessageAndLinkDialogWithToggle(sync, theTitle, theMessage,
				DialogType.INFORMATION, link, url, theToggleMessage, theToggleState,
				bundleQualifier, key);
	}

	public static void openTextAreaMessageAndLinkDialogWithToggle(boolean sync,
			final String theTitle, final String theMessage, final DialogType dialogType,
			final String link, final String url, final String theToggleMessage,
			final boolean theToggleState, final String bundleQualifier, final String key) {
		
		getDelegate().openTextAreaMessageAndLinkDialogWithToggle(sync, theTitle, theMessage,
				dialogType, link, url, theToggleMessage, theToggleState, bundleQualifier, key);
}	
	
	/**
	 * Under the stub, the returned settings answer true for every file, so every replacement goes
	 * ahead without asking.
	 */
	public static IReplaceSettings createReplaceSettings(final String title,
			final String message) {
		return getDelegate().createReplaceSettings(title, message);
	}

	/**
	 * Loads the UI delegate on first use, looking the class up by name through the bundle of
	 * PlatformCommonCore.PLUGIN_ID, so this class has no compile-time dependency on it. Any
	 * failure, including a missing bundle (null from getBundle) or a missing class, is logged and
	 * replaced by UIDelegateStub. Either result is stored, so later calls reuse it and the load is
	 * not retried.
	 */
	public static IUIDelegate getDelegate() {
		if (delegate == null) {
			try {
				Bundle uiCommons = Platform
						.getBundle(PlatformCommonCore.PLUGIN_ID);
				// newInstance needs an accessible no-argument constructor, and the cast fails if
				// the class does not implement IUIDelegate; both cases fall through to the stub.
				delegate = (IUIDelegate) uiCommons.loadClass(
						"com.privavik.eclipse.core.ui.util.UIDelegate")
						.newInstance();
			} catch (Exception e) {
				PlatformCommonCore.getDefault().log(e);
				delegate = new UIDelegateStub();
			}
		}
		return delegate;
	}

	/**
	 * Fallback used when no UI delegate can be loaded. It shows nothing: every question is
	 * answered yes (true or TRUE) and void methods do nothing, so callers carry on as if the user
	 * confirmed.
	 */
	protected static class UIDelegateStub implements IUIDelegate {
		@Override
		public boolean openYesNoErrorDialog(final String title,
				final String message, final IStatus status) {
			return true;
		}

		@Override
		public Boolean openTextAreaMessageWithToggle(boolean sync,
				DialogType kind, String title, String message, String textArea,
				String theToggleMessage, boolean theToggleState) {
			// Autoboxed to Boolean.TRUE; this stub never returns null.
			return true;
		}

		@Override
		public IReplaceSettings createReplaceSettings(final String title,
				final String message) {
			return new ReplaceSettingsStub();
		}

		@Override
		public boolean open(boolean sync, DialogType kind, String title,
				String message) {
			return true;
		}

		@Override
		public void openMessageAndLinkDialogWithToggle(boolean sync, String theTitle,
				String theMessage, DialogType dialogType, String link, String url,
				String theToggleMessage, boolean theToggleState,
				String bundleQualifier, String key) {
		}

		@Override
		public void openTextAreaMessageAndLinkDialogWithToggle(boolean sync,
				final String theTitle, final String theMessage,
				final DialogType dialogType, final String link,
				final String url, final String theToggleMessage,
				final boolean theToggleState, final String bundleQualifier,
				final String key) {
		}

		@Override
		public boolean openTextAreaMessage(boolean sync, DialogType kind,
				String title, String message, String textArea) {
			return true;
		}

		@Override
		public void openTextAreaMessageWithToggle(boolean sync,
				DialogType kind, String title, String message, String textArea,
				String theToggleMessage, boolean theToggleState,
				String bundleQualifier, String key) {
		}
	}

	/**
	 * Approves every replacement.
	 */
	protected static class ReplaceSettingsStub implements IReplaceSettings {
		@Override
		public boolean replace(IFile file) {
			return true;
		}
	}

	/**
	 * Asked once per file before it is overwritten, removed or added.
	 */
	public interface IReplaceSettings {
		/**
		 * Decide whether a file should be replaced, possibly informing the user
		 * if the file exists.
		 * 
		 * @param file
		 *            file to replace
		 * @return true if file should be overwritten/removed/added, false if
		 *         user has selected to retain current resource.
		 */
		boolean replace(IFile file);
	}

	/**
	 * Pluggable UI delegate that offers utility methods, potentially requiring
	 * UI thread execution.
	 * 
	 */
	public interface IUIDelegate {
		/**
		 * Opens an error dialog that allows user to view detailed error message
		 * and cancel the operation, or proceed ("yes")
		 * 
		 * @param title
		 *            the title of the dialog window
		 * @param message
		 *            the cause of the error
		 * @param status
		 *            detailed error data
		 * @return true if the user chooses yes at the end.
		 */
		boolean openYesNoErrorDialog(String title, String message,
				IStatus status);

		/**
		 * Returns Boolean rather than boolean so that a third outcome, null, can be reported. The
		 * wrappers document it as a disposed shell or cancellation, so callers must handle null as
		 * well as TRUE and FALSE.
		 */
		Boolean openTextAreaMessageWithToggle(final boolean sync,
				final DialogType kind, final String title,
				final String message, final String textArea,
				final String theToggleMessage, final boolean theToggleState);

		/**
		 * Returns the object consulted for each file; title and message are given for any prompt
		 * it shows.
		 */
		IReplaceSettings createReplaceSettings(final String title,
				final String message);

		/**
		 * The message arrives already formatted by UIDelegationUtils.open.
		 */
		boolean open(final boolean sync, final DialogType kind,
				final String title, final String message);

		/**
		 * Opens a message dialog with a link and toggle button.
		 * 
		 * @param sync
		 *            whether the message dialog should be opened synchronously
		 * @param theTitle
		 *            title of the dialog
		 * @param theMessage
		 *            message of the dialog
		 * @param dialogType
		 *            dialog_Type (warning, error, question,...)
		 * @param link
		 *            link
		 * @param url
		 *            URL
		 * @param theToggleMessage
		 *            toggle button message if any
		 * @param theToggleState
		 *            toggle button state
		 * @param bundleQualifier
		 *            bundle owner qualifier (may be null)
		 * @param key
		 *            pair of bundle qualifier and key (empty string prefix for
		 *            key) uniquely distinguish this dialog
		 */
		void openMessageAndLinkDialogWithToggle(boolean sync, String theTitle,
				String theMessage, DialogType dialogType, String link, String url,
				String theToggleMessage, boolean theToggleState,
				String bundleQualifier, String key);

		/**
		 * Text-area counterpart of openMessageAndLinkDialogWithToggle, taking the same parameters.
		 */
		void openTextAreaMessageAndLinkDialogWithToggle(boolean sync,
				final String theTitle, final String theMessage,
				final DialogType dialogType, final String link,
				final String url, final String theToggleMessage,
				final boolean theToggleState, final String bundleQualifier,
				final String key);

		/**
		 * Opens a message dialog with a scrollable text area
		 * 
		 * @param sync
		 *            whether the message dialog should be opened synchronously
		 * @param kind
		 *            specifies the dialog type (i.e. warning, error, etc)
		 * @param title
		 *            title of the dialog
		 * @param message
		 *            message of the dialog
		 * @param textArea
		 *            text area content in the dialog
		 * @return TRUE if OK was invoked
		 */
		boolean openTextAreaMessage(boolean sync, DialogType kind,
				String title, String message, String textArea);

		/**
		 * Opens a message dialog with a scrollable text area and toggle button.
		 * 
		 * @param sync
		 *            whether the message dialog should be opened synchronously
		 * @param kind
		 *            specifies the dialog type (i.e. warning, error, etc)
		 * @param title
		 *            title of the dialog
		 * @param message
		 *            message of the dialog
		 * @param textArea
		 *            text area content in the dialog
		 * @param theToggleMessage
		 *            toggle button message if any
		 * @param theToggleState
		 *            toggle button state
		 * @param bundleQualifier
		 *            bundle owner qualifier (may be null)
		 * @param key
		 *            pair of bundle qualifier and key (empty string prefix for
		 *            key) uniquely distinguish this dialog
		 */
		void openTextAreaMessageWithToggle(boolean sync,
				DialogType kind, String title, String message, String textArea,
				String theToggleMessage, boolean theToggleState,
				String bundleQualifier, String key);
	}

}

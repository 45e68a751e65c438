package com.privavik.eclipse.core.tests;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.PlatformUI;

/** Test helper: runs on the UI thread and acts on the widgets of the dialogs that show. */
public final class UI {

	/**
	 * Read when the class loads, so a running workbench must already exist.
	 */
	public static final Display DISPLAY = PlatformUI.getWorkbench().getDisplay();

	/**
	 * syncExec blocks until op has run on the UI thread, and the AtomicReference carries its
	 * result back to the calling thread.
	 */
	public static <T> T sync(Supplier<T> op) {
		AtomicReference<T> result = new AtomicReference<>();
		DISPLAY.syncExec(() -> result.set(op.get()));
		return result.get();
	}

	/** Waits until the condition, checked on the UI thread, holds. */
	public static void waitUntil(Supplier<Boolean> condition) throws InterruptedException {
		// 200 checks 50 ms apart give up after about 10 s without failing, so the caller has to
		// assert the outcome itself.
		for (int i = 0; i < 200 && !sync(condition); i++) {
			Thread.sleep(50);
		}
	}

	/** Once a dialog shows a widget of the type with that text (any when null), acts on it on the UI thread. */
	public static <T extends Widget> void onShown(Class<T> type, String text, Consumer<T> action) {
		// Queued rather than run, so a test can arrange the action before making the blocking call
		// that opens the dialog; the dialog's event loop then runs it.
		DISPLAY.asyncExec(() -> poll(type, text, action, 100));
	}

	private static <T extends Widget> void poll(Class<T> type, String text, Consumer<T> action, int tries) {
		T widget = find(type, text);
		if (widget != null) {
			action.accept(widget);
		} else if (tries > 0) {
			// 100 tries 100 ms apart give up after about 10 s, silently.
			DISPLAY.timerExec(100, () -> poll(type, text, action, tries - 1));
		}
	}

	/** Presses the button of that label in the dialog that shows. */
	public static void press(String label) {
		onShown(Button.class, label, b -> select(b));
	}

	public static void select(Widget widget) {
		// notifyListeners does not change a check box's state, so it is ticked first for listeners
		// that read the selection.
		if (widget instanceof Button && (widget.getStyle() & SWT.CHECK) != 0) {
			((Button) widget).setSelection(true);
		}
		widget.notifyListeners(SWT.Selection, new Event());
	}

	/** A widget of that type and text in a dialog shell (one with a parent) that shows. */
	public static <T extends Widget> T find(Class<T> type, String text) {
		for (Shell shell : DISPLAY.getShells()) {
			// Shells without a parent, such as the workbench window, are skipped.
			if (shell.isVisible() && shell.getParent() != null) {
				T found = find(shell, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends Widget> T find(Control control, Class<T> type, String text) {
		// A null text matches any widget; widgets that text does not know give null, so a non-null
		// text never matches them.
		if (type.isInstance(control) && (text == null || text.equals(text(control)))) {
			return type.cast(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static String text(Widget widget) {
		if (widget instanceof Button) return ((Button) widget).getText();
		if (widget instanceof Label) return ((Label) widget).getText();
		if (widget instanceof Link) return ((Link) widget).getText();
		if (widget instanceof Text) return ((Text) widget).getText();
		if (widget instanceof Shell) return ((Shell) widget).getText();
		return null;
	}
}

/*
 * Declares the key string that names the editor background color preference.
 */
package com.privavik.eclipse.core.ui.preference;

public interface CommonEditorPreferenceNames {
    public static final String EDITOR_BACKGROUND_COLOR = "editorBackgroundColor";
}

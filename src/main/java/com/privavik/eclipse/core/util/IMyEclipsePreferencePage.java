package com.privavik.eclipse.core.util;

/**
 * Implemented by preference pages that can open one of their sub pages,
 * see {@link PreferencesUtils#openServerPreferences(String)}.
 */
public interface IMyEclipsePreferencePage {
    /**
     * Opens the sub page identified by the given key.
     * 
     * @param id
     */
    void open(String id);
}

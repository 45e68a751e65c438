package com.privavik.eclipse.core;

import com.privavik.eclipse.core.util.PlatformUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * The common base class for Privavik Plugins.
 * 
 */
public class PrivavikPlugin extends AbstractPrivavikUIPlugin {
	// template vars - begin
	public static final String PLUGIN_ID = "com.privavik.eclipse.core"; //$NON-NLS-1$

	/**
	 * Relative to the plugin's OS path, as used by getDataFolderLocation. Subclasses change it by
	 * overriding getRelativeDataFolderPath.
	 */
	public static final IPath DEFAULT_PLUGIN_RELATIVE_DATAFOLDER_PATH = new Path(
			"data"); //$NON-NLS-1$

	// template vars - end

	// The shared instance.
	private static PrivavikPlugin plugin;

	// Resource bundle.
	private ResourceBundle resourceBundle;

	/**
	 * The constructor.
	 * 
	 * @param descriptor
	 *            the plugin descriptor
	 */
	public PrivavikPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		// The most recently constructed instance becomes the shared one; getDefault returns null
		// until a constructor has run.
		plugin = this;
	}

	public PrivavikPlugin() {
		// Same shared-instance rule as the descriptor constructor.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static PrivavikPlugin getDefault() {
		return getLocalDefault();
	}

	public static PrivavikPlugin getLocalDefault() {
		return plugin;
	}

	/**
	 * Returns the shared workspace
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the shared preference store.
	 * 
	 * @return The preference store.
	 */
	@Override
	public IPreferenceStore getPreferenceStore() {
		IPreferenceStore prefStore = basicGetPreferenceStore();
		// Defaults are applied once per instance, on the first call here rather than at startup.
		// Later calls return the store untouched.
		if (!arePrefsInitialized) {
			arePrefsInitialized = true;
			initializeDefaultPreferences(prefStore);
		}

		return prefStore;
	}

	// Tracks if preferences have been init've.
	private boolean arePrefsInitialized;

	/**
	 * Gets the parent's preference store.
	 */
	protected IPreferenceStore basicGetPreferenceStore() {
		return super.getPreferenceStore();
	}

	/**
	 * Returns the plugin's resource bundle,
	 * 
	 * @return The resource bundle.
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	/**
	 * Sets the plugin's resource bundle,
	 * 
	 * @param resourceBundle
	 *            The resource bundle.
	 */
	public void setResourceBundle(ResourceBundle resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not
	 * found.
	 */
	public String getResourceString(String theKey) {
		try {
			// A null bundle and a missing key both give back the key unchanged.
			return getResourceBundle() != null ? getResourceBundle().getString(
					theKey) : theKey;
		} catch (MissingResourceException e) {
			return theKey;
		}
	}

	/**
	 * Get the OS path of this plugin
	 */
	public IPath getPluginOSPath() {
		return getPluginOSPath(this);
	}

	/**
	 * Gets the OS path of a plugin
	 * 
	 * @param thePlugin
	 *            the plugin to locate
	 */
	public IPath getPluginOSPath(Plugin thePlugin) {
		return PlatformUtil.getPluginOSPath(thePlugin);
	}

	/**
	 * Location of the optional data folder location for this plugin.
	 */
	public IPath getDataFolderLocation() {
		IPath pluginPath = getPluginOSPath();
		String deviceId = pluginPath.getDevice();
		// ensure we are uppercase on windows
		if (deviceId != null && PlatformUtil.isWindowsPlatform()) {
			// Only the drive letter changes, e.g. "c:" becomes "C:". Other platforms, and paths
			// without a device, keep the path as is.
			pluginPath = pluginPath.setDevice(deviceId.toUpperCase());
		}
		return pluginPath.append(getRelativeDataFolderPath());
	}

	protected IPath getRelativeDataFolderPath() {
		return DEFAULT_PLUGIN_RELATIVE_DATAFOLDER_PATH;
	}

	public File getPluginFile(String path) {
		File pluginFile = null;
		try {
			// Returns null when the entry is absent or cannot be converted, so callers must check
			// for null.
			pluginFile = new File(getPluginFileURL(path).getFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pluginFile;
	}

	public URL getPluginFileURL(String path) throws IOException {
		URL entry = getBundle().getEntry(path);
		// getEntry returns null when the path is not inside the bundle.
		if (entry == null) {
			throw new IOException("URL is not found: " + path);
		}
		// For a bundle packed as a jar, toFileURL extracts the entry to a local cache so a real
		// file path exists.
		return FileLocator.toFileURL(entry);
	}

	public String getSafePluginFileUrl(String path) throws IOException {
		URL fileURL = getPluginFileURL(path);
		// toURI escapes characters such as spaces (" " becomes "%20"), and toASCIIString also
		// encodes non-ASCII characters, which the raw getFile() string leaves as they are.
		return new File(fileURL.getFile()).toURI().toASCIIString();
	}

}

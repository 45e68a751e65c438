/*
 * Supplies localized UI strings in two ways that share one bundle base name. When the class is
 * first used, the static block has NLS fill each public static String field from the bundle entry
 * whose key is that field's exact name. Separately, a ResourceBundle loaded from the same base
 * name answers getString lookups for any key, including plugin-descriptor style keys written as
 * "%key". A missing bundle makes class initialization fail, and then neither path can be used.
 */
package com.privavik.eclipse.core;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

/**
 * Part of the platform's plugin for i18n support. Loosely equivalent to the
 * Messages utility but also supports the %key notation for usage with plugin
 * descriptors.
 * 
 */
public class PlatformMessages extends NLS {
	// Name for message bundle in this plugin.
	private static final String BUNDLE_NAME = "com.privavik.eclipse.core.platformmessages";//$NON-NLS-1$

	// Resource bundle holder
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	// Util class - no instances allowed.
	private PlatformMessages() {
	}

	// Messages hosted by this plugin
	public static String ClasspathFieldEditor_filternames_newjarzip_1;
	/**
	 * Each field is filled only if the bundle has a key spelled exactly like the field name,
	 * including case and odd spellings such as ListButtonDetails_labe_default_movedown. Renaming a
	 * field therefore means renaming its key in the properties file as well.
	 */
	public static String ClasspathFieldEditor_filternames_newjarzip_2;
	public static String ClasspathFieldEditor_label_default_adddir;
	public static String ClasspathFieldEditor_label_default_addjarzip;
	public static String CommonCoreConstant_title_java_app_launcher_name;
	public static String DialogFieldUtil_button_add_label;
	public static String DialogFieldUtil_button_browse_label;
	public static String DialogFieldUtil_button_down_label;
	public static String DialogFieldUtil_button_edit_label;
	public static String DialogFieldUtil_button_remove_label;
	public static String DialogFieldUtil_button_up_label;
	public static String EditorUtil_dialog_invalid_input_message;
	public static String EditorUtil_dialog_invalid_input_title;
	public static String EditorUtil_editor_conflicting_exception_message;
	public static String EditorUtil_editor_open_exception_message;
	public static String EditorUtil_editor_unsupported_exception_message;
	public static String FileCreateUtil_dialog_core_exception_title;
	public static String FileCreateUtil_dialog_get_newfile_error_message;
	public static String FileCreateUtil_dialog_get_newfile_error_title;
	public static String FileCreateUtil_dialog_open_in_editor_title;
	public static String FileCreateUtil_taskname_creating_file;
	public static String FileFolderDialogFieldHelper_error_file_name_blank;
	public static String FileFolderDialogFieldHelper_error_file_not_exist;
	public static String FileFolderDialogFieldHelper_error_folder_not_exist;
	public static String FileFolderDialogFieldHelper_error_folder_path_invalid;
	public static String LibraryFieldEditor_filternames_allfiles;
	public static String LibraryFieldEditor_filternames_alljar_allzip;
	public static String LibraryFieldEditor_filternames_tld;
	public static String LibraryFieldEditor_label_default_addjarzip;
	public static String LibraryFieldEditor_label_default_addtld;
	public static String PathFieldEditor_label_default_dir;
	public static String ListButtonDetails_labe_default_movedown;
	public static String ListButtonDetails_label_default_remove;
	public static String ListButtonDetails_label_default_add_1;
	public static String ListButtonDetails_label_default_add_2;
	public static String ListButtonDetails_label_default_moveup;
	public static String ListFieldEditor_dialog_parameter_input_message;
	public static String ListFieldEditor_dialog_parameter_input_title;
	public static String ModuleUserLibListLabelProvider_label_myeclipse_library;
	public static String ModuleUserLibListLabelProvider_label_noname_library;
	public static String ModuleUserLibListLabelProvider_label_user_library;
	public static String PreferenceLinkDialog_label_link;
	public static String SrcPackageDialogFieldHelper_button_new_srcfolder_label;
	public static String SrcPackageDialogFieldHelper_button_newpackage_label;
	public static String SrcPackageDialogFieldHelper_button_package_label;
	public static String SrcPackageDialogFieldHelper_combo_srcfolder_label;
	public static String SrcPackageDialogFieldHelper_dialog_package_selection_message;
	public static String SrcPackageDialogFieldHelper_dialog_package_selection_title;
	public static String SrcPackageDialogFieldHelper_error_package_doesnotexist;
	public static String SrcPackageDialogFieldHelper_label_java_package;
	public static String SrcPackageDialogFieldHelper_warning_empty_package;
	public static String TBDWizardPage_label;
	public static String UIUtil_error_only_file_selection;
	public static String UIUtil_error_only_one_element_selection;
	/**
	 * The upper-case names follow the same rule: the key in the bundle must be written in the same
	 * upper case for NLS to fill the field.
	 */
	public static String XFIRE_CORE_LIBRARIES;
	public static String XFIRE_JAXB2_LIBRARIES;
	public static String XFIRE_JAXB1_LIBRARIES;
	public static String XFIRE_XMLBEANS_LIBRARIES;
	public static String XFIRE_HTTP_CLIENT_LIBRARIES;
	public static String XFIRE_SECURITY_LIBRARIES;
	public static String XFIRE_MISC_LIBRARIES;
	public static String SPRING12_AOP_LIBRARIES;
	public static String SPRING12_CORE_LIBRARIES;
	public static String SPRING12_DAO_LIBRARIES;
	public static String SPRING12_DAO_HIBERNATE2_LIBRARIES;
	public static String SPRING12_REMOTING_LIBRARIES;
	public static String SPRING12_SUPPORT_LIBRARIES;
	public static String SPRING12_TESTING_LIBRARIES;
	public static String SPRING12_WEB_LIBRARIES;
	public static String HIBERNATE3_CORE_LIBRARIES;
	public static String HIBERNATE3_EXTRAS_LIBRARIES;
	public static String HIBERNATE3_1_CORE_LIBRARIES;
	public static String HIBERNATE3_1_EXTRAS_LIBRARIES;
	public static String HIBERNATE2_1_CORE_LIBRARIES;
	public static String HIBERNATE2_1_EXTRAS_LIBRARIES;
	public static String ProLicenseSafeModeWizardPage_description;
	public static String ProLicenseSafeModeWizardPage_title;
	public static String ProLicenseSafeModeComposite_description;
	public static String PropertyLinkDialog_label_link;

	// Init message defaults
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, PlatformMessages.class);
	}

	/**
	 * Returns the message for the given key in bundle associated to this
	 * plugin. A leading '%' on the key is ignored; the key itself is returned
	 * if no message is found.
	 * 
	 * @param key
	 *            the message name
	 * @return the message
	 */
	public static String getString(String key) {
		// Only MissingResourceException is caught, so a null key still throws NullPointerException
		// from startsWith.
		try {
			// Only one leading '%' is removed. For example, "%TBDWizardPage_label" is looked up as
			// "TBDWizardPage_label", while "%%x" is looked up as "%x".
			if (key.startsWith("%")) { //$NON-NLS-1$
				key = key.substring(1);
			}
			// The lookup uses RESOURCE_BUNDLE rather than the NLS fields, so keys that have no
			// matching field can still be resolved here.
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// The fallback is the key after the '%' has been stripped, so "%missing" comes back as
			// "missing" rather than "%missing".
			return key;
		}
	}
}

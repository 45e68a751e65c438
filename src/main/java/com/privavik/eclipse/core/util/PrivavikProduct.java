package com.privavik.eclipse.core.util;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Enum of products with methods to determine which product is currently running.
 * Note that this relies on unique ID's.
 *
 */
public enum PrivavikProduct {
	

	/**
	 * Constructor arguments are title, CI product ID, stable product ID, branding plugin; a null
	 * ID or plugin never matches.
	 */
	ANGULAR_IDE("Angular IDE", "com.privavik.eclipse.code.angularide.product",
			null, "com.privavik.eclipse.angularide.ui"),
	
	/**
	 * The static initializer maps this to ANGULAR_IDE, so getCurrentProduct never returns it.
	 */
	ANGULAR_IDE_OLD("Angular IDE", "com.privavik.eclipse.modernweb.angular2.ui.product",
			null, "com.privavik.eclipse.angularide.ui"), // old Angular IDE product id, reported as ANGULAR_IDE

	CODEFULLY("CodeFully", "com.privavik.eclipse.codefully.product.ide",
			null, "com.privavik.eclipse.codefully.ui"),
	
	
	
	MYECLIPSE("MyEclipse", "com.privavik.myeclipse.product.ide",
			"com.privavik.myeclipse.product.production.ide",
			null),

	
	/**
	 * These entries have no IDs or branding plugin and are reached only by the bundle and feature
	 * checks in the static initializer.
	 */
	CODEMIX("CodeMix", null,
			null, null), 
	
	
	
	DEVSTYLE("DevStyle", null,
			null, null), 
	
	WEBCLIPSE("Webclipse", null,
			null, null),
	
	;
	
	private final String ciProductId;
	private final String stableProductId;
	private final String brandingPlugin;
	private final String title;

	PrivavikProduct(String title, String ciProductId, String stableProductId, String brandingPlugin) {
		this.ciProductId = ciProductId;
		this.stableProductId = stableProductId;
		this.brandingPlugin = brandingPlugin;
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}

	
	////////////////////////////////////////////////////////////////////////////////
	// Static methods.
	
	private static PrivavikProduct currentProduct = null;
	private static boolean isStandalone;
	private static boolean isCI;
	private static boolean foundCodeMix;
	
	static {
		// Detection runs once at class load. Later steps either override the result or run only
		// while it is still null, so their order decides which product wins.
		IProduct product = Platform.getProduct();
		String id = product != null ? product.getId() : null;
		if (id != null)
			for (PrivavikProduct p : PrivavikProduct.values()) {
				if (id.equals(p.ciProductId) || id.equals(p.stableProductId)) {
					// A CI ID match sets the CI stream; a stable ID match sets the stable stream.
					isCI = id.equals(p.ciProductId);
					currentProduct = p;
					isStandalone = true;
					break; // found!
				}
			}
		if(currentProduct == ANGULAR_IDE_OLD)
			currentProduct = ANGULAR_IDE;

		// The MyEclipse perspective bundle overrides any product ID match; isCI keeps whatever the
		// ID loop set, false if nothing matched.
		if (Platform.getBundle("com.privavik.myeclipse.perspective") != null) {
			currentProduct = MYECLIPSE;
			isStandalone = true;
		}

		if (currentProduct == null) {
			// product id not recognized, check by branding plugin presence
			for (PrivavikProduct p : PrivavikProduct.values()) {
				if (p.brandingPlugin != null) {
					Bundle b = Platform.getBundle(p.brandingPlugin);
					if (b != null) {
						currentProduct = p;
						isStandalone = false;
						isCI = true;
						break; // found!
					}
				}
			}
		}
		

		if (Platform.getBundle("com.privavik.eclipse.code.ui") != null) // CodeMix page UI bundle
			foundCodeMix = true;
		
		// Detect CODEMIX Products (both legacy “AngularIDE” releases
		// and/or CODEMIX Enterprise)
		if(currentProduct == null && foundCodeMix) {
			// check if CodeMix Enterprise installed
			if(P2Utils.isFeatureInstalled("com.privavik.eclipse.code.extended.feature")) {
				currentProduct = CODEMIX;
			}
			// com.privavik.eclipse.code.angularide bundle installed
			// => user has CodeMix branded as AngularIDE
			else if(Platform.getBundle("com.privavik.eclipse.code.angularide") != null) {
				currentProduct = ANGULAR_IDE;
			}
		}

		// The final else always assigns a product, so currentProduct is never null after this
		// block.
		if (currentProduct == null) {
			// DEVSTYLE has no branding plugin, so detect it by its bundles.
			if (foundCodeMix == false // false at this point means codemix page not installed 
					&& Platform.getBundle("com.privavik.eclipse.webclipse.ui") == null
					&& Platform.getBundle("com.privavik.eclipse.theming.ui") != null) {
				// No content assist but with theming. Must be devstyle.
				currentProduct = DEVSTYLE;
			}
			else if (Platform.getBundle("com.privavik.eclipse.modernweb.angular2.core") != null &&
					 P2Utils.isFeatureInstalled("com.privavik.eclipse.webclipse.angular2.feature") &&
					 !P2Utils.isFeatureInstalled("com.privavik.eclipse.webclipse.suite")) {
				currentProduct = ANGULAR_IDE;
			}
			else if (foundCodeMix && Platform.getBundle("com.privavik.eclipse.webclipse.ui") == null) {
				currentProduct = CODEMIX;
			}
			else
				currentProduct = WEBCLIPSE;
			isStandalone = false;
			isCI = true;
		}
		

	}
	
	public static PrivavikProduct getCurrentProduct() {
		return currentProduct;
	}
	
	public static boolean isStandaloneIDE() {
		return isStandalone;
	}
	
	public static boolean isPluginInstall() {
		return !isStandalone;
	}
	
	public static boolean isCIStream() {
		return isCI;
	}
	
	public static boolean hasCodeMix() {
		return foundCodeMix;
	}
	
	public static boolean isStableStream() {
		return !isCI;
	}
	
	/**
	 * Depends only on the current product, not on this constant. "by CodeMix" for ANGULAR_IDE with
	 * CodeMix; for CODEMIX the major version of the code bundle, for example 3 from 3.1.0, falling
	 * back to "3"; "2018" otherwise.
	 */
	public String getCiVersion() {
		if(hasCodeMix() && getCurrentProduct() == ANGULAR_IDE)
			return "by CodeMix";
		else if(getCurrentProduct() == CODEMIX) {
			Bundle b = Platform.getBundle("com.privavik.eclipse.code");
			if (b != null)
				return String.valueOf(b.getVersion().getMajor());
			else
				return "3";
		}
		else
			return "2018";
	}
	
}

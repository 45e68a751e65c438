/*
 * Checks the plug-in's lifecycle. The shared default instance belongs to the running bundle,
 * getDefault returns null while the bundle is stopped, and a new instance appears after the bundle
 * starts again.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.PlatformCommonCore;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class StartTest {

	@Test
	public void pluginStartsStopsAndStartsAgain() throws Exception {
		PlatformCommonCore core = PlatformCommonCore.getDefault();
		Bundle bundle = Platform.getBundle(PlatformCommonCore.PLUGIN_ID);
		assertSame(bundle, core.getBundle());
		assertEquals(Bundle.ACTIVE, bundle.getState());
		bundle.stop();
		assertNull(PlatformCommonCore.getDefault());
		bundle.start();
		assertNotNull(PlatformCommonCore.getDefault());
		// Restarting creates a new activator object, so a reference held from before the stop,
		// like core here, is stale afterwards.
		assertNotSame(core, PlatformCommonCore.getDefault());
		assertEquals(Bundle.ACTIVE, bundle.getState());
	}
}

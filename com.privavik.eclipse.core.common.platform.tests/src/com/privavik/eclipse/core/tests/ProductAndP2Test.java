/*
 * Checks product detection when running as a plain plugin install. It also checks that P2Utils
 * finds a feature once that feature is installed into the self profile through the p2 engine.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.PlatformCommonCore;
import com.privavik.eclipse.core.util.*;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.equinox.p2.engine.*;
import org.eclipse.equinox.p2.metadata.*;
import org.eclipse.equinox.p2.metadata.MetadataFactory.InstallableUnitDescription;
import org.junit.Test;

public class ProductAndP2Test {

	@Test
	public void pluginInstallWithoutProductIsWebclipse() {
		// Without a product, the install counts as Webclipse: a plugin install on the CI stream,
		// without CodeMix.
		assertEquals(PrivavikProduct.WEBCLIPSE, PrivavikProduct.getCurrentProduct());
		assertTrue(PrivavikProduct.isPluginInstall());
		assertFalse(PrivavikProduct.isStandaloneIDE());
		assertTrue(PrivavikProduct.isCIStream());
		assertFalse(PrivavikProduct.hasCodeMix());
		assertEquals("2018", PrivavikProduct.WEBCLIPSE.getCiVersion());
		assertTrue(PlatformCommonCore.isWebclipse());
		assertFalse(PlatformCommonCore.isMyEclipse());
	}

	@Test
	public void p2FindsFeaturesInstalledIntoTheSelfProfile() throws Exception {
		assertNotNull(P2Utils.getProvisioningAgent());
		assertNotNull(P2Utils.getMetadataRepositoryManager());
		assertNotNull(P2Utils.getArtifactRepositoryManager());
		assertNotNull(P2Utils.getPlanner());
		assertNotNull(P2Utils.getEventBus());
		IProfileRegistry registry = P2Utils.getProfileRegistry();
		// The self profile id comes from the eclipse.p2.profile property, and
		// IProfileRegistry.SELF is expected to resolve to that profile.
		String self = System.getProperty("eclipse.p2.profile");
		if (registry.containsProfile(self)) {
			registry.removeProfile(self); // left by an earlier run in the same work folder
		}
		assertNull(registry.getProfile(IProfileRegistry.SELF));
		assertFalse(P2Utils.isFeatureInstalled("test.feature"));

		IProfile profile = registry.addProfile(self);
		InstallableUnitDescription feature = new InstallableUnitDescription();
		// The unit id carries the ".feature.group" suffix, yet the test expects isFeatureInstalled
		// to find it by the bare id "test.feature".
		feature.setId("test.feature.feature.group");
		feature.setVersion(Version.create("1.0.0"));
		IEngine engine = P2Utils.getEngine();
		IProvisioningPlan plan = engine.createPlan(profile, null);
		plan.addInstallableUnit(MetadataFactory.createInstallableUnit(feature));
		// A plan with only this unit added installs it into the freshly created profile.
		assertTrue(engine.perform(plan, new NullProgressMonitor()).isOK());

		assertTrue(P2Utils.isFeatureInstalled("test.feature"));
		assertFalse(P2Utils.isFeatureInstalled("other.feature"));
	}
}

/*
 * Looks up p2 provisioning services through the provisioning agent found in the OSGi service
 * registry via the core plugin's bundle context. It also uses the profile registry to test whether
 * a feature is installed in the running installation. Each getter fetches the agent again rather
 * than caching it.
 */
package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformCommonCore;

import org.eclipse.equinox.internal.p2.core.helpers.ServiceHelper;
import org.eclipse.equinox.internal.provisional.p2.core.eventbus.IProvisioningEventBus;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.engine.IEngine;
import org.eclipse.equinox.p2.engine.IProfile;
import org.eclipse.equinox.p2.engine.IProfileRegistry;
import org.eclipse.equinox.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.p2.planner.IPlanner;
import org.eclipse.equinox.p2.query.IQueryResult;
import org.eclipse.equinox.p2.query.QueryUtil;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;

public class P2Utils {

	public static IProvisioningAgent getProvisioningAgent() {
		return (IProvisioningAgent) ServiceHelper.getService(PlatformCommonCore.getDefault()
				.getBundle().getBundleContext(), IProvisioningAgent.SERVICE_NAME);
	}
	
	public static IProvisioningEventBus getEventBus() {
		return (IProvisioningEventBus) getProvisioningAgent().getService(
				IProvisioningEventBus.SERVICE_NAME);
	}
	
	public static IProfileRegistry getProfileRegistry() {
		return (IProfileRegistry) getProvisioningAgent().getService(
				IProfileRegistry.SERVICE_NAME);
	}

	public static IMetadataRepositoryManager getMetadataRepositoryManager() {
		return (IMetadataRepositoryManager) getProvisioningAgent().getService(
				IMetadataRepositoryManager.SERVICE_NAME);
	}

	public static IArtifactRepositoryManager getArtifactRepositoryManager() {
		return (IArtifactRepositoryManager) getProvisioningAgent().getService(
				IArtifactRepositoryManager.SERVICE_NAME);
	}

	public static IPlanner getPlanner() {
		return (IPlanner) getProvisioningAgent().getService(IPlanner.SERVICE_NAME);
	}

	public static IEngine getEngine() {
		return (IEngine) getProvisioningAgent().getService(IEngine.SERVICE_NAME);
	}
	
	public static boolean isFeatureInstalled(String featureID) {
		// SELF names the profile of the running installation; if the registry has none, the
		// feature counts as not installed.
		IProfile profile = getProfileRegistry().getProfile(IProfileRegistry.SELF);
		if (profile == null)
			return false;
		
		// Features are installed as group units whose id is the feature id plus ".feature.group";
		// for example "com.example.tools" is queried as "com.example.tools.feature.group". The
		// null progress monitor means no progress is reported.
		IQueryResult<IInstallableUnit> result = profile.available(QueryUtil.createIUQuery(featureID + ".feature.group"), null);
		return !result.isEmpty(); // installed
	}
}

package com.privavik.eclipse.core;

import com.privavik.eclipse.core.util.PrivavikProduct;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.net.proxy.IProxyData;
import org.eclipse.core.net.proxy.IProxyService;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The activator class controls the plug-in life cycle
 */
public class PlatformCommonCore extends AbstractPrivavikPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.privavik.eclipse.core.common.platform"; //$NON-NLS-1$

	// The shared instance
	private static PlatformCommonCore plugin;

	/**
	 * Tracks the availability of IProxyService.
	 */
	ServiceTracker proxyTracker;

	/**
	 * Basic constructor
	 */
	public PlatformCommonCore() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Published only after super.start succeeds, so getDefault is null before start and again
		// after stop.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared first, so getDefault is null while the rest of shutdown runs.
		plugin = null;
		if (proxyTracker != null) {
			proxyTracker.close();
		}
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static PlatformCommonCore getDefault() {
		return plugin;
	}
	
	/**
	 * Answers with whether or not this particular configuration is
	 * Webclipse Only. It's also not MyEclipse.
	 * 
	 * @return true if we are only Webclipse
	 */
	@Deprecated
	public static boolean isWebclipse() {
		// Plain negation of isMyEclipse.
		return !isMyEclipse();
	}

	@Deprecated
	public static boolean isMyEclipse() {
		if (PrivavikProduct.getCurrentProduct() == PrivavikProduct.MYECLIPSE) {
			return true;
		}
		
		return false;
	}	
	
	/**
	 * Returns the first proxy data of secure HTTP, HTTP or SOCKS that has a port set, 
	 * or <code>null</code> if direct connections are indicated. 
	 * 
	 * @return IProxyData or <code>null</code> if direct connections should be used
	 */
	public IProxyData getProxyData() {
		// Opened lazily on first call and closed in stop.
		if (proxyTracker == null) {
			proxyTracker = new ServiceTracker(getBundle().getBundleContext(), 
					 IProxyService.class.getName(), null);
			proxyTracker.open();
		}
		IProxyService proxyService = (IProxyService) proxyTracker.getService();
		IProxyData proxyData = null;
		// With no proxy service registered, a direct connection is used.
		if (proxyService == null) {
			return null;

		} else if (!proxyService.isProxiesEnabled()) {
			return null; 

		} else {
			// check secure HTTP, HTTP, and SOCKS in that order

			// secure HTTP
			proxyData = proxyService.getProxyData(IProxyData.HTTPS_PROXY_TYPE);
			// A port of -1 means the type has no port configured, so the next type is tried.
			if (proxyData != null && proxyData.getPort() != -1) {
				return proxyData;
			}
			
			// HTTP
			proxyData = proxyService.getProxyData(IProxyData.HTTP_PROXY_TYPE);
			if (proxyData != null && proxyData.getPort() != -1) {
				return proxyData;
			}
			
			// SOCKS
			proxyData = proxyService.getProxyData(IProxyData.SOCKS_PROXY_TYPE);
			if (proxyData != null && proxyData.getPort() != -1) {
				return proxyData;
			}
			return null;
		}
	}
	
	/**
	 * Opens a connection to the URL through the given proxy, or a direct
	 * connection if no proxy is given. Also works for SOCKS.
	 * 
	 * @see IProxyService
	 * @see IProxyData
	 * 
	 * @param url URL to connect
	 * @param proxyData proxy to use, or <code>null</code> for a direct connection
	 * @return URLConnection that is correctly configured for any required proxy
	 * @throws IOException 
	 */
	public HttpURLConnection createURLConnection(URL url, IProxyData proxyData) throws IOException {
		HttpURLConnection connection;
		if (proxyData != null) {
			// Every type other than SOCKS, HTTPS included, becomes an HTTP proxy.
			Proxy proxy = new Proxy(proxyData.getType().equalsIgnoreCase(IProxyData.SOCKS_PROXY_TYPE) ? 
										Proxy.Type.SOCKS : Proxy.Type.HTTP, 
										new InetSocketAddress(proxyData.getHost(), proxyData.getPort()));
			connection = (HttpURLConnection)url.openConnection(proxy);
			// SOCKS settings are also written to JVM-wide system properties and stay in force for
			// the whole process until an HTTP-proxy call removes them.
			if (proxy != null && proxy.type() == Proxy.Type.SOCKS) {
				Properties systemProperties = System.getProperties();
				systemProperties.setProperty("socksProxyHost", ((InetSocketAddress)proxy.address()).getHostName()); //$NON-NLS-1$
				int proxyPort = ((InetSocketAddress)proxy.address()).getPort();
				if(proxyPort != -1)
				{
					systemProperties.setProperty("socksProxyPort", String.valueOf(proxyPort)); //$NON-NLS-1$
				}
			} else {
				// Only the HTTP-proxy path clears these; a direct connection leaves them as they
				// were.
				System.getProperties().remove("socksProxyHost"); //$NON-NLS-1$
				System.getProperties().remove("socksProxyPort"); //$NON-NLS-1$
			}
			
		} else {
			// NO_PROXY makes the connection skip the default ProxySelector.
			connection = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
		}

		return connection;
	}
	
	/**
	 * Returns the shared storage folder, creating it if it does not exist.
	 * 
	 * @return File corresponding to the ~/.webclipse folder
	 */
	public static File getWebclipseStorage() {
		File f = new File(System.getProperty("user.home"), ".webclipse"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!f.exists()) {
			// The mkdirs result is ignored, so callers get the path even when creation fails.
			f.mkdirs();
		}
		
		return f;
	}
}

/*
 * Checks how PlatformCommonCore picks proxy data from the Eclipse proxy service, and how its URL
 * connections use a given proxy. It also checks how UrlAccessibilityTester judges URLs and where
 * the Webclipse storage folder is made. Tests that change shared settings, such as the proxy
 * service state and user.home, save them first and restore them in finally blocks. The network
 * tests run against LocalServer instances on loopback, one of which plays the proxy.
 */
package com.privavik.eclipse.core.tests;

import static org.junit.Assert.*;

import com.privavik.eclipse.core.PlatformCommonCore;
import com.privavik.eclipse.core.util.UrlAccessibilityTester;

import java.io.*;
import java.net.*;
import java.nio.file.Files;

import org.eclipse.core.net.proxy.*;
import org.eclipse.core.runtime.CoreException;
import org.junit.Test;
import org.osgi.framework.*;

public class NetworkTest {

	private static final PlatformCommonCore core = PlatformCommonCore.getDefault();

	private static final IProxyService service = service();

	private static IProxyService service() {
		BundleContext context = FrameworkUtil.getBundle(NetworkTest.class).getBundleContext();
		// The proxy service is looked up through this test bundle's OSGi context.
		return context.getService(context.getServiceReference(IProxyService.class));
	}

	/** Proxy data of the type at localhost:port, as the service makes it; port -1 disables it. */
	private static IProxyData data(String type, int port) {
		IProxyData data = service.getProxyData(type);
		data.disable();
		if (port != -1) {
			data.setHost("localhost");
			data.setPort(port);
		}
		return data;
	}

	private static void set(String type, int port) throws CoreException {
		// One entry is passed per call; the test expects entries of other types to keep their
		// settings.
		service.setProxyData(new IProxyData[] { data(type, port) });
	}

	@Test
	public void proxyDataPrefersHttpsThenHttpThenSocks() throws Exception {
		boolean enabled = service.isProxiesEnabled();
		boolean system = service.isSystemProxiesEnabled();
		IProxyData[] saved = service.getProxyData();
		try {
			// System proxies are turned off, so only the entries set here decide the result.
			service.setSystemProxiesEnabled(false);
			service.setProxiesEnabled(true);
			set(IProxyData.HTTP_PROXY_TYPE, 3128);
			assertEquals(IProxyData.HTTP_PROXY_TYPE, core.getProxyData().getType());
			assertEquals(3128, core.getProxyData().getPort());
			set(IProxyData.HTTPS_PROXY_TYPE, 3129);
			// HTTP is still set at 3128 here, so HTTPS is chosen over it.
			assertEquals(IProxyData.HTTPS_PROXY_TYPE, core.getProxyData().getType());
			set(IProxyData.HTTPS_PROXY_TYPE, -1);
			set(IProxyData.HTTP_PROXY_TYPE, -1);
			set(IProxyData.SOCKS_PROXY_TYPE, 1080);
			// HTTPS and HTTP were both disabled above, because SOCKS is expected only when neither
			// is set.
			assertEquals(IProxyData.SOCKS_PROXY_TYPE, core.getProxyData().getType());
			service.setProxiesEnabled(false);
			// With proxies disabled overall, no proxy data is returned even though the SOCKS entry
			// is still set.
			assertNull(core.getProxyData());
		} finally {
			// Restore the entries and both switches so other tests see the service as it was.
			service.setProxyData(saved);
			service.setProxiesEnabled(enabled);
			service.setSystemProxiesEnabled(system);
		}
	}

	@Test
	public void connectionsGoThroughTheGivenProxy() throws Exception {
		try (LocalServer server = new LocalServer(); LocalServer proxy = new LocalServer()) {
			URL url = new URL(server.url("/page"));
			// The proxy LocalServer speaks HTTP, not SOCKS, so the handshake fails; only the first
			// byte it received is checked.
			HttpURLConnection connection = core.createURLConnection(url, data(IProxyData.SOCKS_PROXY_TYPE, proxy.port()));
			try {
				connection.getResponseCode();
				fail("the local proxy speaks no SOCKS");
			} catch (IOException e) {
				assertEquals(5, proxy.received.get(0).charAt(0)); // SOCKS 5 greeting
			}
			// For a SOCKS proxy, the JVM-wide socksProxyHost and socksProxyPort properties are
			// expected to be set, and then cleared again when a non-SOCKS proxy is used next.
			assertEquals("localhost", System.getProperty("socksProxyHost"));
			assertEquals(String.valueOf(proxy.port()), System.getProperty("socksProxyPort"));

			connection = core.createURLConnection(url, data(IProxyData.HTTP_PROXY_TYPE, proxy.port()));
			assertEquals(200, connection.getResponseCode());
			// Through an HTTP proxy the request line carries the whole URL; the direct request at
			// the end carries only the path.
			assertTrue(proxy.received.get(1).startsWith("GET " + url + " HTTP/1.1"));
			assertNull(System.getProperty("socksProxyHost"));
			assertNull(System.getProperty("socksProxyPort"));

			// Null means a direct connection to the server.
			connection = core.createURLConnection(url, null);
			assertEquals(200, connection.getResponseCode());
			assertFalse(connection.usingProxy());
			assertTrue(server.received.get(0).startsWith("GET /page HTTP/1.1"));
		}
	}

	@Test(timeout = 60000)
	public void urlAccessibilityFollowsTheStatus() throws Exception {
		try (LocalServer server = new LocalServer()) {
			// A space in the path is sent percent-encoded, while an already encoded path and query
			// are passed on unchanged, not encoded twice.
			assertTrue(UrlAccessibilityTester.isAccessible(server.url("/a page")));
			assertTrue(server.received.get(0).startsWith("GET /a%20page HTTP/1.1"));
			assertTrue(UrlAccessibilityTester.isAccessible(server.url("/a%20b?q=1")));
			assertTrue(server.received.get(1).startsWith("GET /a%20b?q=1 HTTP/1.1"));
			// The server answers 404 for any request containing "missing", which must count as not
			// accessible.
			assertFalse(UrlAccessibilityTester.isAccessible(server.url("/missing")));
		}
		int closedPort;
		// Bind and close at once to get a port nothing listens on, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		assertFalse(UrlAccessibilityTester.isAccessible("http://localhost:" + closedPort + "/"));
		// The tester must give up on its own here; the 60-second test timeout fails the run if it
		// waits without end.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accepts the connection, never answers
			assertFalse(UrlAccessibilityTester.isAccessible("http://localhost:" + silent.getLocalPort() + "/"));
		}
	}

	@Test
	public void webclipseStorageIsCreatedInTheUserHome() throws Exception {
		String home = System.getProperty("user.home");
		File temporaryHome = Files.createTempDirectory("home").toFile();
		// getWebclipseStorage is expected to read user.home at call time, so the temporary value
		// redirects it.
		System.setProperty("user.home", temporaryHome.getPath());
		try {
			File storage = PlatformCommonCore.getWebclipseStorage();
			assertEquals(new File(temporaryHome, ".webclipse"), storage);
			assertTrue(storage.isDirectory());
		} finally {
			System.setProperty("user.home", home);
		}
	}
}

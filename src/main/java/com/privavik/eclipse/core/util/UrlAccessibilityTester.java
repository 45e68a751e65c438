/*
 * Checks whether a URL answers an HTTP GET with a status below 400, using one client built once in
 * a static block and shared by every call. The client pools http and https connections, never
 * retries, and gives up on connecting or waiting for data after TIMEOUT milliseconds.
 */
package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.PlatformCommonCore;

import java.io.IOException;

import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class UrlAccessibilityTester {

	/** Milliseconds to wait for the connection and for each answer */
	private static final int TIMEOUT = 10000;

	private static HttpClient client;
	static {
		try {
			SSLConnectionSocketFactory sslf = SSLConnectionSocketFactory.getSocketFactory();

			Registry<ConnectionSocketFactory> registry = RegistryBuilder
					.<ConnectionSocketFactory> create()
					.register("http", new PlainConnectionSocketFactory())
					.register("https", sslf).build();

			PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager(
					registry);
			// Increase max total connection to 2000
			cm.setMaxTotal(2000);
			client = HttpClients.custom().setSSLSocketFactory(sslf)
					.setConnectionManager(cm)
					.setRetryHandler(new DefaultHttpRequestRetryHandler(0, false))
					.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(TIMEOUT)
							.setSocketTimeout(TIMEOUT).build()).build();
		} catch (Exception e) {
			// Any failure here makes class initialization fail, so every later use of this class
			// throws.
			throw new RuntimeException(e);
		}
	}

	public static boolean isAccessible(String url) {
		// preprocess the URL so that the path contains properly escaped
		// characters, keeping its query and the escapes it already has
		int index = url.indexOf('/', 8);
		if (index > 0) {
			try {
				// encodePathQuery escapes '%' too, so the replace undoes that for existing
				// escapes: "/a%20b c" becomes "/a%2520b%20c", then "/a%20b%20c".
				url = url.substring(0, index) + URIUtil.encodePathQuery(url.substring(index))
						.replaceAll("%25([0-9a-fA-F]{2})", "%$1");
			} catch (URIException e) {
				// On failure the URL is sent unescaped.
				PlatformCommonCore.getDefault().log(e);
			}
		}

		// do HTTP get
		HttpGet method = new HttpGet(url);
		try {
			HttpResponse response = client.execute(method);
			int status = response.getStatusLine().getStatusCode();
			// Client and server errors (4xx, 5xx) count as inaccessible.
			if (status >= 400) {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every path and returns the connection to the pool.
			method.releaseConnection();
		}

		return true;
	}
}

/*
 * Accepts connections one at a time on a background thread, records the first read from each, and
 * sends an empty response before closing it. Closing the server socket ends the loop.
 */
package com.privavik.eclipse.core.tests;

import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test helper: an HTTP server on the loopback address that keeps what each
 * connection sends first, and answers 404 when that holds "missing", else 200.
 */
public class LocalServer implements AutoCloseable {

	/**
	 * Written by the server thread and read by the tests, hence a thread-safe list.
	 */
	public final List<String> received = new CopyOnWriteArrayList<>();

	/**
	 * Port 0 lets the system pick a free port; the backlog is 10.
	 */
	private final ServerSocket socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());

	public LocalServer() throws IOException {
		Thread thread = new Thread(() -> {
			while (!socket.isClosed()) {
				try (Socket connection = socket.accept()) {
					byte[] buffer = new byte[4096];
					// Only a single read of up to 4096 bytes is kept per connection.
					int length = connection.getInputStream().read(buffer);
					// A -1 from the read at end of stream becomes an empty request. ISO-8859-1
					// maps each byte to one char, so binary greetings keep their byte values.
					String request = new String(buffer, 0, Math.max(length, 0), StandardCharsets.ISO_8859_1);
					received.add(request);
					String status = request.contains("missing") ? "404 Not Found" : "200 OK";
					connection.getOutputStream().write(("HTTP/1.1 " + status
							+ "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				} catch (IOException e) {
					// closed
				}
			}
		});
		// Daemon, so a server left open does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	public String url(String path) {
		return "http://localhost:" + socket.getLocalPort() + path;
	}

	public int port() {
		return socket.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}

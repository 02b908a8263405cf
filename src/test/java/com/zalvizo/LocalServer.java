/*
 * Starts a JDK HttpServer on loopback and routes every path to one handler. It gives tests the
 * host:port to build URLs from, and a single call that sends a complete response.
 */
package com.zalvizo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * An HTTP server on 127.0.0.1, on a free port, for the tests that read from a URL.
 */
public final class LocalServer {

	public static HttpServer start(HttpHandler handler) throws IOException {
		// Port 0 lets the system choose a free port, and address() reads back the port that was
		// chosen.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", handler);
		server.start();
		return server;
	}

	public static String address(HttpServer server) {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		// The length given here must equal body.length, because the whole body is written before
		// close() ends the exchange.
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}

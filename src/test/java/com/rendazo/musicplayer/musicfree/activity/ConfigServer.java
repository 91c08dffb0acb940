/*
 * Test helper that runs a local HTTP server answering every path with one fixed config body. It
 * publishes the server's address in the mobapi.url system property. It also drains AsyncTask and
 * main-looper work, so tests see the screen after the fetch has finished. start replaces any
 * earlier server; stop clears the property.
 */
package com.rendazo.musicplayer.musicfree.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Serves a config on 127.0.0.1, and waits for the work that the screen started.
 */
class ConfigServer {
	private static HttpServer server;

	static JSONObject sampleConfig() throws Exception {
		// The path is relative to the JVM's working directory, so tests must run from the
		// directory that holds stubs.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json")), "UTF-8"));
	}

	static void start(final String config) throws IOException {
		stop();
		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = config.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		System.setProperty("mobapi.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	static void stop() {
		System.clearProperty("mobapi.url");
		if (server != null) {
			server.stop(0);
		}
	}

	static void finishBackgroundWork() {
		ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Spins until every task submitted to the shared AsyncTask pool has completed. Then it
		// idles the main looper, so callbacks those tasks posted run before the test goes on.
		while (executor.getCompletedTaskCount() < executor.getTaskCount()) {
			Thread.yield();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}

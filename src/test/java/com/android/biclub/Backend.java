package com.android.biclub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import bioclub.stub.ApiServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** The stand-in server for the tests, and logging in through it as LoginActivity does. */
public final class Backend {
	public static final String MOBILE = "13800000001";

	private Backend() {
	}

	/** Starts the stand-in server (one per JVM) and points the setting bioclub.api at it. */
	public static ApiServer server() {
		try {
			return ApiServer.start();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (loopj answers there), at most ten seconds. */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Asks for a code, reads it from the server's store, logs in and saves the token. */
	public static String login(Context context, String mobile) {
		ApiServer server = server();
		call("GET", "/sms/key?mobile=" + mobile);
		String body = call("POST", "/user/login?mobile=" + mobile + "&key=" + server.store.codeFor(mobile));
		String token = com.alibaba.fastjson.JSON.parseObject(body).getString("token");
		context.getSharedPreferences("login_token", Context.MODE_PRIVATE).edit().putString("code", token)
				.commit();
		return token;
	}

	/** One call to the stand-in server; returns the body. */
	public static String call(String method, String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
			c.setRequestMethod(method);
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}

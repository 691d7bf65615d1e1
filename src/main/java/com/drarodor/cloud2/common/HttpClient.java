package com.drarodor.cloud2.common;

import android.os.Handler;
import android.os.Looper;

import com.drarodor.cloud2.prefs.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body under a trans code to the hospital server (SessionManager.getBaseUrl())
 * and hands the answer to the callback on the main thread.
 */
public class HttpClient {
	/** Code of the answer that stands for a request that could not reach the server. */
	public static final String CODE_NETWORK_ERROR = "-1";
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int generation = 0;

	public void request(final String transCode, final String json, final String token,
			final HttpCallbacks.Callback callback, final int requestType) {
		final int sent;
		synchronized (this) {
			sent = generation;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = post(transCode, json, token);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (HttpClient.this) {
							if (sent != generation) return;
						}
						callback.onResponse(answer, requestType);
					}
				});
			}
		}).start();
	}

	/** Drops the answers of the requests sent so far. */
	public synchronized void cancel() {
		generation++;
	}

	static String post(String transCode, String json, String token) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SessionManager.getBaseUrl() + transCode).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.setRequestProperty("token", token == null ? "" : token);
			OutputStream out = conn.getOutputStream();
			out.write((json == null ? "{}" : json).getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
			conn.disconnect();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			AppLogger.error("request " + transCode + " failed: " + e);
			try {
				return new JSONObject().put("code", CODE_NETWORK_ERROR).put("msg", "网络连接失败，请稍后重试").toString();
			} catch (JSONException je) {
				return null;
			}
		}
	}
}

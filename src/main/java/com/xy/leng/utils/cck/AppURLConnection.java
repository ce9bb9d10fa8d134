/*
 * Performs blocking HTTP requests on the calling thread. doGet and doPost turn any IOException,
 * including a malformed URL or a non-200 status, into a logged null, while sendPost lets it
 * propagate.
 */
package com.xy.leng.utils.cck;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AppURLConnection {
	private static final String TAG = "AppURLConnection";

	//GET 请求，返回内容；失败返回 null
	String doGet(String url) {
		try {
			return request(url, null);
		} catch (IOException e) {
			AppLog.w(TAG, "GET " + url + " failed", e);
			return null;
		}
	}

	//POST 请求，返回内容；失败返回 null
	String doPost(String url, String data) {
		try {
			return request(url, data);
		} catch (IOException e) {
			AppLog.w(TAG, "POST " + url + " failed", e);
			return null;
		}
	}

	//POST 请求，失败时抛出异常
	String sendPost(String url, String data) throws IOException {
		return request(url, data);
	}

	private String request(String url, String data) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Waits up to 5 s to connect and 10 s between reads.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			// A non-null body switches the request to a form-encoded POST sent as UTF-8 bytes.
			if (data != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(data.getBytes("UTF-8"));
				out.close();
			}
			// Only 200 counts as success; any other code, 201 or 204 included, throws.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on both success and failure.
			conn.disconnect();
		}
	}
}

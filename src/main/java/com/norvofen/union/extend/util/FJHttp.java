/*
 * Plain HTTP client on HttpURLConnection. The map overload form-encodes the parameters. The string
 * overload adds default charset and timeouts. The full overload sends the request and returns the
 * body decoded with the charset. For GET the parameters go into the query string; for POST they go
 * in the body.
 */
package com.norvofen.union.extend.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * @description 工具类---HTTP请求（"get"/"post"，表单编码）
 */
public class FJHttp {

	/**
	 * 以表单参数发起请求
	 */
	public static String request(String url, Map<String, String> params, String method) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// A null value is sent as an empty value, so the key still appears, e.g. "k=".
			String value = entry.getValue() == null ? "" : entry.getValue();
			// Keys and values are URL-encoded with Fxlib.DEFAULT_CHARSET. For example
			// {"a":"1","b":"x y"} becomes "a=1&b=x+y".
			form.append(URLEncoder.encode(entry.getKey(), Fxlib.DEFAULT_CHARSET)).append('=')
					.append(URLEncoder.encode(value, Fxlib.DEFAULT_CHARSET));
		}
		return request(url, form.toString(), method);
	}

	/**
	 * 以已编码的参数发起请求
	 */
	public static String request(String url, String params, String method) throws IOException {
		// Both timeouts are 10000 ms.
		return request(url, params, method, Fxlib.DEFAULT_CHARSET, 10000, 10000);
	}

	/**
	 * 发起请求，返回响应内容；HTTP错误码抛出IOException
	 */
	public static String request(String url, String params, String method, String charset,
			int connectTimeout, int readTimeout) throws IOException {
		// The method match ignores case, and any method other than "post" is sent as GET.
		boolean post = "post".equalsIgnoreCase(method);
		if (!post && params != null && params.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + params;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream out = conn.getOutputStream();
				out.write((params == null ? "" : params).getBytes(charset));
				out.close();
			}
			// FJFile.read closes the stream.
			return new String(FJFile.read(conn.getInputStream()), charset);
		} finally {
			// Runs even when reading throws, for example on an HTTP error status, so the
			// connection is released either way.
			conn.disconnect();
		}
	}
}

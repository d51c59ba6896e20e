/*
 * Every public method goes through request. request can rewrite the server prefix, sends one HTTP
 * request with 15-second connect and read timeouts, reads the whole reply and parses it as a JSON
 * object. encode builds form and query strings as UTF-8 name=value pairs joined by &.
 */
package com.prilalia.webservices;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends one request to the field guide server and parses its JSON answer; each call returns null
 * when the request or the parse fails. The JVM property fieldapp.base, when set, takes the place
 * of the server address the URLs name.
 */
public class JSONParser {

	private static final String SERVER = "https://fieldapp.example";

	// POST the pairs as a form
	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		return request(url, "POST", "application/x-www-form-urlencoded", encode(params));
	}

	// GET with the pairs as the query
	public JSONObject getHttpRequest(String url, List<NameValuePair> params) {
		String query = encode(params);
		// An empty pair list leaves the URL unchanged, so no bare ? is appended.
		return request(query.isEmpty() ? url : url + "?" + query, "GET", null, null);
	}

	// POST a JSON body
	public JSONObject getJSONFromUrlFromJSON(String url, String json) {
		return request(url, "POST", "application/json", json);
	}

	private static String encode(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		// Any failure, such as a null list, name or value, ends encoding early and returns the
		// pairs joined so far; an empty list gives an empty string.
		try {
			for (NameValuePair pair : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static JSONObject request(String url, String method, String type, String body) {
		String base = System.getProperty("fieldapp.base");
		// Only URLs that begin with SERVER are rewritten: with the property set to B, SERVER
		// followed by /pests becomes B followed by /pests.
		if (base != null && url.startsWith(SERVER)) {
			url = base + url.substring(SERVER.length());
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// The content type and the output stream are set only when there is a body; GET passes
			// null for both.
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", type);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// For an error status getInputStream throws, so the call returns null like any other
			// failure.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				text.write(buffer, 0, n);
			}
			in.close();
			// A reply that is not a JSON object, such as a top-level array, also ends in null.
			return new JSONObject(text.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

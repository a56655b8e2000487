/*
 * Sends a UTF-8 form-encoded POST to baseUrl plus an API path and returns the response body as a
 * string. Any exception or non-200 status yields an empty string instead of an error, so callers
 * must treat empty as failure. The call blocks on the network, so on Android it has to run off the
 * main thread.
 */
package cclk.studio.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtils {
	/**
	 * Used only as the connection timeout; no socket read timeout is set here.
	 */
	public static int timeoutMs = 5000;
	public static String baseUrl = "http://backend.example/";

	public static String post(String api, List<? extends NameValuePair> params) {
		String returnStr = "";
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMs);
			StringBuilder builder = new StringBuilder();
			DefaultHttpClient client = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(baseUrl + api);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpPost.setHeader("Access-Control-Allow-Origin", "*");
			HttpResponse response = client.execute(httpPost);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				// Reads the body as UTF-8 through an 8 KB buffer. readLine strips line endings and
				// the lines are appended with no separator, so the returned string holds no
				// newlines.
				BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"), 8 * 1024);
				String line = null;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				returnStr = builder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnStr;
	}
}

package com.lorvitro.earn.rewords.utils.https;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONStringer;

public class RestClient {
	private static RestClient instance;
	private static final String HTTPS_STRING = "https";

	public static RestClient getInstance() {
		if (null == instance) {
			instance = new RestClient();
		}
		return instance;
	}

	public String postRequestToServer(String uri, JSONStringer dataJson) {
		String response = "";

		// IMPORTANT if the "uri" has https at the start then setup a secure
		// connection
		HttpClient client = HTTPUtils.getNewHttpClient(uri
				.startsWith(HTTPS_STRING));
		// URI.create sits outside the try, so a malformed uri throws IllegalArgumentException to
		// the caller; a null uri already fails at startsWith.
		URI url = URI.create(uri);
		HttpPost req = new HttpPost(url);

		// Now do the methods
		try {
			req.setEntity(new StringEntity(dataJson.toString(), "UTF-8"));
			req.setHeader("Content-Type", "application/json");
			HttpResponse resp = client.execute(req);
			// Any failure leaves response empty, so callers cannot tell an error from an empty
			// body; non-2xx bodies are returned unchecked.
			response = convertStreamToString(resp.getEntity().getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public String sendPostReq(String uri, JSONStringer dataJson) {
		String response = "";

		// IMPORTANT if the "uri" has https at the start then setup a secure
		// connection
		HttpClient client = HTTPUtils.getNewHttpClient(uri
				.startsWith(HTTPS_STRING));
		URI url = URI.create(uri);
		HttpPost req = new HttpPost(url);
		HttpResponse resp = null;

		// Now do the methods
		try {
			req.setEntity(new StringEntity(dataJson.toString(), "UTF-8"));
			req.setHeader("Content-Type", "application/json");
			resp = client.execute(req);
			response = convertStreamToString(resp.getEntity().getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resp != null) {
			// resp is set even if reading the body failed, so the status can be logged beside an
			// empty response.
			Log.e("Code:-" + resp.getStatusLine().getStatusCode(), "Response:-"
					+ response);
		}
		return response;
	}

	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		// readLine strips line breaks, so a body "a\nb" comes back as "ab".
		while ((line = br.readLine()) != null)
			sb.append(line);
		is.close();
		return sb.toString();
	}

	public String postRequestToServer(String uri) {

		String response = "";
		// IMPORTANT if the "uri" has https at the start then setup a secure
		// connection
		HttpClient client = HTTPUtils.getNewHttpClient(uri
				.startsWith(HTTPS_STRING));
		URI url = URI.create(uri);
		// Sends a GET; failures are swallowed without logging.
		HttpGet req = new HttpGet(url);

		// Now do the methods

		try {
			HttpResponse resp = client.execute(req);
			response = convertStreamToString(resp.getEntity().getContent());
		} catch (Exception e) {
		}
		return response;
	}
}

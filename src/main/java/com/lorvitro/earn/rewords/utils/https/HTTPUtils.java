package com.lorvitro.earn.rewords.utils.https;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class HTTPUtils {

	/**
	 * For https the https scheme uses CustomSSLSocketFactory, which trusts the platform's CAs; the
	 * key store handed to it is loaded empty. If that setup fails, the plain client is returned.
	 */
	public static HttpClient getNewHttpClient(boolean https) {
		if (https) {
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null creates an empty store; a KeyStore must be loaded before it is
				// used.
				trustStore.load(null, null);

				HttpParams params = new BasicHttpParams();
				SchemeRegistry registry = new SchemeRegistry();
				// Plain http on port 80 is registered too, so the same client serves both schemes.
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https", new CustomSSLSocketFactory(trustStore), 443));

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
				return new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached when https is false or the setup above threw.
		return new DefaultHttpClient();
	}
}

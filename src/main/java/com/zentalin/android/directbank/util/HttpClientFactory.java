/*
 * Lazily creates and caches a single Apache HttpClient on the first call. The method is
 * synchronized, so concurrent first calls all get the same instance. The parameters set HTTP/1.1,
 * UTF-8 content, a pool timeout and a per-route cap. The schemes map http to port 80 and https to
 * port 443.
 */
package com.zentalin.android.directbank.util;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Builds the one HttpClient of the process: MyApplication creates it at start and HttpUtil sends
 * every request through it, from many threads at once (thread-safe connection pool). https
 * sockets come from SystemTrustSocketFactory.
 */
public class HttpClientFactory {
	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			final HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			// Waiting for a pooled connection gives up after the longest request timeout.
			ConnManagerParams.setTimeout(params, 90000);
			// At most 10 pooled connections go to one host; an eleventh concurrent request waits
			// up to the pool timeout.
			ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));

			final SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			try {
				final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// load(null, null) creates an empty keystore, which must be loaded before use; it
				// is then handed to the socket factory.
				trustStore.load(null, null);
				registry.register(new Scheme("https", new SystemTrustSocketFactory(trustStore), 443));
			} catch (Exception e) {
				// If the https scheme cannot be built, the error is only printed and the client is
				// still created with http alone.
				e.printStackTrace();
			}
			// The same params go to both the connection manager and the client.
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
		}
		return httpClient;
	}
}

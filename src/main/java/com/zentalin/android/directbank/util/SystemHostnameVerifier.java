/*
 * A HostnameVerifier that delegates each check to the platform default. Because that default is
 * read once into a static field, installing this class as the default later cannot make it call
 * itself.
 */
package com.zentalin.android.directbank.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Sends every hostname check to the default verifier that was in place when this class was loaded.
 */
class SystemHostnameVerifier implements HostnameVerifier {
	// Captured before an instance of this class is installed as the default verifier.
	private static final HostnameVerifier SYSTEM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String s, SSLSession sslSession) {
		return SYSTEM_VERIFIER.verify(s, sslSession);
	}
}

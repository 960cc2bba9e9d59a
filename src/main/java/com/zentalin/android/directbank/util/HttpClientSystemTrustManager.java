/*
 * An X509TrustManager built for SystemTrustSocketFactory. It looks up the platform's default trust
 * manager once, in the constructor, and keeps the factory that created it.
 */
package com.zentalin.android.directbank.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Passes every check to the platform's default X509TrustManager, so a chain passes only when the
 * system trust store accepts it.
 */
class HttpClientSystemTrustManager implements X509TrustManager {
    final SystemTrustSocketFactory factory;
    // 系统默认的证书校验
    private final X509TrustManager defaultTrustManager;

    HttpClientSystemTrustManager(SystemTrustSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system default trust anchors.
        tmf.init((KeyStore) null);
        X509TrustManager found = null;
        // The first X509TrustManager found is used. If there is none, construction fails with
        // KeyStoreException.
        for (TrustManager manager : tmf.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.defaultTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Used when this side checks a client's chain; the delegate throws CertificateException if
        // it rejects the chain.
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Runs during the TLS handshake with the server's chain; a CertificateException from the
        // delegate ends the handshake.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns the issuers the system trust store holds, as the delegate gives them.
        return defaultTrustManager.getAcceptedIssuers();
    }
}

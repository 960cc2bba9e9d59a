/*
 * Builds an X509TrustManager that hands every client check, server check and issuer query to the
 * first X509 trust manager of the platform's default TrustManagerFactory. Each instance looks that
 * manager up once, when its field is initialised, and keeps it for its lifetime. If the lookup
 * fails, the instance stays usable but refuses every chain and reports no accepted issuers.
 */
package com.zentalin.android.directbank.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check goes to the platform's default X509 trust manager. This class accepts no certificate
 * by itself.
 */
class HttpsSystemTrustManager implements X509TrustManager {
    // Platform trust manager that performs the actual certificate checks.
    private final X509TrustManager systemManager = findSystemManager();

    /**
     * Returns the first X509TrustManager from the default factory, initialised with the system key
     * store. Returns null if there is none or setup throws.
     */
    private static X509TrustManager findSystemManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the platform's default trust store;
            // the cast picks the KeyStore overload over the ManagerFactoryParameters one.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // The failure is only logged here; the null returned below is what turns every later
            // check into a refusal.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // With no platform manager, every check fails instead of passing.
        if (systemManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        systemManager.checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        if (systemManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        systemManager.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Empty array when no platform manager was found.
        return systemManager == null ? new X509Certificate[0] : systemManager.getAcceptedIssuers();
    }
}

/*
 * An HttpClient SSLSocketFactory whose sockets come from a private TLS context rather than from
 * the superclass. The constructor first lets the superclass set itself up with the given key
 * store, then builds a trust manager around this factory and initialises the context with it. Both
 * createSocket overrides then draw plain and layered sockets from that context's socket factory.
 */
package com.zentalin.android.directbank.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/*
 * HttpClient使用的SSLSocketFactory，证书由系统默认的信任证书校验
 */
public class SystemTrustSocketFactory extends SSLSocketFactory {
    /**
     * Created per instance during construction, so a missing TLS provider surfaces as the
     * NoSuchAlgorithmException the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    /**
     * Sockets made here check server certificates through HttpClientSystemTrustManager, which uses the
     * system's default trust store; the truststore argument only reaches the superclass.
     */
    public SystemTrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManager tm = new HttpClientSystemTrustManager(this);
        // Null key managers and a null SecureRandom select the platform defaults.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        // Wraps an already connected socket, such as one tunnelled through a proxy, in TLS.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}

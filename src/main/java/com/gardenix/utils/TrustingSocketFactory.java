/*
 * Apache SSLSocketFactory subclass whose sockets come from a TLS SSLContext set up with a
 * SystemDefaultTrustManager, so server certificates are checked against the platform defaults, not
 * the keystore given to the superclass. Both createSocket overrides draw from that context's
 * socket factory.
 */
package com.gardenix.utils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

// Creates sockets from its own TLS context.
class TrustingSocketFactory extends SSLSocketFactory {
    final HttpExecutor executor;
    SSLContext sslContext;

    public TrustingSocketFactory(HttpExecutor httpExecutor, KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        this.executor = httpExecutor;
        this.sslContext = SSLContext.getInstance("TLS");
        X509TrustManager tm = new SystemDefaultTrustManager(this);
        // Null key managers and random source leave those to the provider's defaults.
        this.sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}

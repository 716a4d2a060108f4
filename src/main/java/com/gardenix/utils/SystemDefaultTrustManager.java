/*
 * Delegates each certificate check to the platform's default X509 trust manager, which the
 * constructor takes from a TrustManagerFactory of the default algorithm initialised with a null
 * key store, meaning the system defaults. It only forwards calls, so client and server chains pass
 * or fail exactly as the default manager decides.
 */
package com.gardenix.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Validates certificates against the system trust store.
class SystemDefaultTrustManager implements X509TrustManager {
    final TrustingSocketFactory factory;
    private final X509TrustManager defaultTrustManager;

    SystemDefaultTrustManager(TrustingSocketFactory socketFactory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = socketFactory;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        X509TrustManager found = null;
        // The factory may return several trust managers; the first X509 one is used, and
        // construction fails with KeyStoreException if there is none, so the delegate is never
        // null.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        this.defaultTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(cert, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
        defaultTrustManager.checkServerTrusted(cert, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }
}

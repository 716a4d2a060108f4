/*
 * Checks client and server certificate chains by handing each call to the platform's default X509
 * trust manager, looked up afresh on every call. Errors in that lookup reach the check methods as
 * CertificateException, while getAcceptedIssuers turns them into an empty array.
 */
package com.gardenix.common.serverapi;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
    TrustAllManager(HttpRquestUtils httpRquestUtils) {
        this.requestUtils = httpRquestUtils;
    }

    final HttpRquestUtils requestUtils;

    // 使用系统默认的证书校验
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null keystore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509 manager found; if there is none, control falls through to the
            // exception below.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // Returns an empty array instead of throwing, because this method's signature declares
            // no checked exception.
            return new X509Certificate[0];
        }
    }
}

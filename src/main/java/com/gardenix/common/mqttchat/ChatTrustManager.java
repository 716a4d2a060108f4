/*
 * Checks client and server certificate chains by passing them to the platform's default
 * X509TrustManager, found once when the object is built. When that lookup fails or finds no X.509
 * manager, every check throws CertificateException and the accepted-issuer list is empty.
 * Certificates are therefore never accepted without the delegate's verification.
 */
package com.gardenix.common.mqttchat;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class ChatTrustManager implements X509TrustManager {
	final MQTTChat chat;
	private final X509TrustManager defaultTrustManager;
	
	ChatTrustManager(MQTTChat c) {
		chat = c;
		defaultTrustManager = findDefaultTrustManager();
	}
	
	// The platform trust manager that performs the actual certificate checks
	private static X509TrustManager findDefaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore loads the platform's default trust store.
			factory.init((KeyStore) null);
			// Only the first X509TrustManager is kept, and any other TrustManager type is ignored.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// The exception is only printed, and the null result makes the checks below reject.
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No trust manager available");
		}
		defaultTrustManager.checkClientTrusted(chain, authType);
	}
	
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultTrustManager == null) {
			throw new CertificateException("No trust manager available");
		}
		defaultTrustManager.checkServerTrusted(chain, authType);
	}
	
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty array stands in for the issuers when no delegate exists, so the result is never
		// null.
		return defaultTrustManager != null ? defaultTrustManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}

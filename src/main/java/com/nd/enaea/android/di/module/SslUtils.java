/*
 * Builds HTTPS helpers for network setup: a hostname verifier that defers to the platform default,
 * and a socket factory from an SSLContext initialised with no key managers, the default trust
 * managers and a new SecureRandom.
 */
package com.nd.enaea.android.di.module;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SslUtils {
	/**
	 * The default verifier is looked up on every call, so a later change to HttpsURLConnection's
	 * default takes effect.
	 */
	public static HostnameVerifier createHostnameVerifier() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
		};
	}

	public static SSLSocketFactory createSslSocketFactory() {
		try {
			SSLContext context = SSLContext.getInstance("SSL");
			TrustManager[] tm = createTrustManagers();
			context.init(null, tm, new SecureRandom());
			return context.getSocketFactory();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Platform default trust managers backed by the system key store
	private static TrustManager[] createTrustManagers() throws GeneralSecurityException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		return factory.getTrustManagers();
	}
}

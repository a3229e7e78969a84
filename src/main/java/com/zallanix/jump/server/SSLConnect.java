/*
 * Builds HttpsURLConnection objects with caller-chosen connect and read timeouts. Each postHttps
 * call first rebuilds a TLS socket factory whose trust manager hands server-chain checks to the
 * platform's default X509 trust manager. It then opens the connection and attaches that factory
 * and a hostname verifier that defers to HttpsURLConnection's default one. The connection is
 * returned before connecting, so the caller still sets the request method and body and starts the
 * exchange.
 */
package com.zallanix.jump.server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.log.AppLog;

public class SSLConnect {

	/**
	 * Assigned only when context setup succeeds, so a failed rebuild leaves the previous factory
	 * in place; it is null only if no call has succeeded yet.
	 */
	private SSLSocketFactory sslSocketFactory;

	/**
	 * SSLContext setup failures are logged rather than thrown, so postHttps only notices them
	 * through its null check on sslSocketFactory.
	 */
	private void initSocketFactory() 
	{
	    // Create a trust manager that validates server chains against the platform defaults
	    TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() 
	    {
	        @Override
	        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
	            return new java.security.cert.X509Certificate[] {};
	        }

	        @Override
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				try {
					// A default factory is built on every handshake check; initializing it with a
					// null KeyStore makes it load the platform's default trusted CAs.
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					tmf.init((KeyStore) null);
					// The first X509TrustManager found decides: its exception fails the handshake,
					// and the return on success skips the throw at the end.
					for (TrustManager tm : tmf.getTrustManagers()) {
						if (tm instanceof X509TrustManager) {
							((X509TrustManager) tm).checkServerTrusted(chain, authType);
							return;
						}
					}
				} catch (NoSuchAlgorithmException e) {
					// Wrapping keeps the declared exception type, so a setup failure rejects the
					// chain rather than escaping as another exception.
					throw new CertificateException(e);
				} catch (KeyStoreException e) {
					throw new CertificateException(e);
				}
				// Reached only when the default factory offers no X509TrustManager, so the chain
				// is rejected instead of passing unchecked.
				throw new CertificateException("No default X509TrustManager");
			}
	    } };

	    // Build a socket factory using this trust manager
	    try {
	        SSLContext sc = SSLContext.getInstance("TLS");
	        // Null key managers mean no client certificate is offered; the trust managers above
	        // replace the defaults for sockets from this context.
	        sc.init(null, trustManagers, new java.security.SecureRandom());
	        sslSocketFactory = sc.getSocketFactory();
	    } catch (NoSuchAlgorithmException e) {
	    	AppLog.error("=====LogEx=====", e.getMessage()); 
	    } catch (KeyManagementException e) {
	    	AppLog.error("=====LogEx=====", e.getMessage());
	    }
	}
	
	public final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
	    @Override
	    public boolean verify(String hostname, SSLSession session) {
	      // The global default is looked up at each verify call, so a later change to it takes
	      // effect on existing connections.
	      return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	    }
	  };
	  
	public HttpsURLConnection postHttps(String un, int conTime, int readTime)
	{
	    URL url;
		try 
		{
            initSocketFactory();

            url = new URL(un);

            // The cast requires an https URL; another scheme gives a different connection class
            // and a ClassCastException that these catch blocks do not handle.
            HttpsURLConnection connection =(HttpsURLConnection)url.openConnection();
            connection.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
            if (sslSocketFactory != null) {
                connection.setSSLSocketFactory(sslSocketFactory);
            }
            // Both timeouts are in milliseconds, and zero means wait indefinitely, as defined by
            // URLConnection.
            connection.setConnectTimeout(conTime);
            connection.setReadTimeout(readTime);
            
            return connection;
	    } 
		catch (MalformedURLException e) 
		{
			AppLog.error("=====LogEx=====", e.getMessage());
		} 
		catch (IOException e) 
		{
			AppLog.error("=====LogEx=====", e.getMessage());
		}

		// Null means the URL was malformed or opening failed, so callers must check for it before
		// use.
		return null;
	}
}

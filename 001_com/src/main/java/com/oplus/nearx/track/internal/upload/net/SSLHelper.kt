/*
 * Supplies the platform's default X509 trust manager and a TLS socket factory built on it. Both
 * methods return null instead of throwing, so callers must check for null; the first method's
 * result can be passed straight to the second.
 */
package com.oplus.nearx.track.internal.upload.net

import android.net.SSLCertificateSocketFactory
import android.net.SSLSessionCache
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS set-up for uploads: the platform's trust manager and a socket factory that keeps sessions.
 */
object SSLHelper {
    @JvmStatic
    fun systemDefaultTrustManager(): X509TrustManager? = try {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's installed CA certificates.
        factory.init(null as KeyStore?)
        factory.trustManagers.firstOrNull { it is X509TrustManager } as? X509TrustManager
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun createSslSocketFactory(trustManager: X509TrustManager, cache: SSLSessionCache?): SSLSocketFactory? = try {
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), null)
        context.socketFactory
    } catch (e: Exception) {
        null
    }
}

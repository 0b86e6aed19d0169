/*
 * Builds an OkHttpClient whose TLS runs on a custom SSLContext backed by TrustAllManager. That
 * manager forwards every certificate check to the platform's default X509 trust manager. The
 * hostname verifier likewise forwards to HttpsURLConnection's default verifier. The client uses a
 * 10 s connect timeout and a 29 s read timeout.
 */
package net.misarex

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

class TrustAllHttp {

    /**
     * Either returns a built client or throws, because any exception during setup is rethrown
     * wrapped in RuntimeException, so the nullable return is never null here.
     */
    fun createClient(): OkHttpClient? {
        try {
            val trustAllCerts = arrayOf<TrustManager>(TrustAllManager())
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory
            // OkHttp needs the trust manager that backs the socket factory; index 0 is the array's
            // only element and is cast to X509TrustManager for it.
            return OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                .hostnameVerifier { hostname, session ->
                    HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(29, TimeUnit.SECONDS)
                .build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    class TrustAllManager : X509TrustManager {
        // Certificate checks are delegated to the platform's default trust store
        private val defaultManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let { factory ->
                factory.init(null as KeyStore?)
                // Initializing with a null KeyStore loads the system default trust store. If no
                // X509 manager comes back, first() throws NoSuchElementException during
                // construction, inside createClient's try block.
                factory.trustManagers.filterIsInstance<X509TrustManager>().first()
            }

        override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
            defaultManager.checkClientTrusted(chain, authType)
        }
        override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
            defaultManager.checkServerTrusted(chain, authType)
        }
        /**
         * Reports the default manager's issuers, so the accepted-issuer list matches the checks
         * above.
         */
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultManager.acceptedIssuers
        }
    }
}

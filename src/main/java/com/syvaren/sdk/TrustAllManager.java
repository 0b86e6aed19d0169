/*
 * Implements X509TrustManager by passing every client and server certificate check to the
 * platform's default X509 trust manager, which is looked up once when the object is built. When no
 * such manager is found, each check throws CertificateException and the accepted issuer list is
 * empty.
 */
package com.syvaren.sdk;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    // 证书校验交由系统默认的信任管理器
    private final X509TrustManager systemManager = findSystemManager();

    private static X509TrustManager findSystemManager() {
        try {
            // Initializing with a null KeyStore makes the factory use the platform's default trust
            // store. The first X509 manager it offers is returned, and any lookup error yields
            // null.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException ignored) {
        }
        return null;
    }

    private X509TrustManager requireSystemManager() throws CertificateException {
        // Throwing here means that, with no system manager, every chain is rejected rather than
        // passed.
        if (systemManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        return systemManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requireSystemManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requireSystemManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemManager == null ? new X509Certificate[0] : systemManager.getAcceptedIssuers();
    }
}

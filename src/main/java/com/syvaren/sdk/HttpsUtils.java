/*
 * Holds a shared empty String array and a single BlocklistHostnameVerifier instance, and
 * constructs an SslInitializer once when the class first loads.
 */
package com.syvaren.sdk;

import javax.net.ssl.HostnameVerifier;

public class HttpsUtils {
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final HostnameVerifier hostnameVerifier = new BlocklistHostnameVerifier();

    static {
        new SslInitializer();
    }
}

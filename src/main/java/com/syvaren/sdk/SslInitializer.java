package com.syvaren.sdk;

/**
 * Created once when HttpsUtils loads; the platform's default SSL setup is kept.
 */
public class SslInitializer {
}

/*
 * Holds ad settings and an ad source, with one shared instance that the nested holder class
 * creates.
 */
package com.syvaren.sdk;

public class AdManager {

    public AdSettings2 adSettings;
    public AdSource adSource;

    public AdManager(Placeholder placeholder) {
    }

    public static class Holder {
        public static final AdManager INSTANCE = new AdManager(null);
    }
}

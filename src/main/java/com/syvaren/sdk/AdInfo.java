package com.syvaren.sdk;

public interface AdInfo {
    /**
     * A single shared instance, created once when the interface is initialized.
     */
    AdInfo DEFAULT = new DefaultResponseAdapter();
}

/*
 * Immutable pair of a string key and string value, extending AbstractAd without adding behavior.
 */
package com.syvaren.sdk;

public class KeyValueEntry extends AbstractAd {

    public final String key;
    public final String value;

    public KeyValueEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

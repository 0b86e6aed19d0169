/*
 * Holds two final strings, first and second, as an AbstractAd subtype.
 */
package com.syvaren.sdk;

public class StringPair extends AbstractAd {
    public final String first;
    public final String second;

    public StringPair(String first, String second){
        this.first = first;
        this.second = second;
    }
}

/*
 * Concrete AbstractAd subclass with no members of its own; everything comes from AbstractAd.
 */
package com.syvaren.sdk;

public class FallbackAd extends AbstractAd {
}

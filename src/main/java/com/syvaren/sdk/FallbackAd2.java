/*
 * Concrete AbstractAd subclass that adds no members of its own.
 */
package com.syvaren.sdk;

public class FallbackAd2 extends AbstractAd {
}

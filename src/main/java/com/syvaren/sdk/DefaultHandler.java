/*
 * Concrete subclass of AbstractAd that declares nothing of its own.
 */
package com.syvaren.sdk;

public class DefaultHandler extends AbstractAd {
}

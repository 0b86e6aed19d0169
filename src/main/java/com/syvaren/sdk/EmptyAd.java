/*
 * Declares an empty class with no fields or methods.
 */
package com.syvaren.sdk;

public class EmptyAd {
}

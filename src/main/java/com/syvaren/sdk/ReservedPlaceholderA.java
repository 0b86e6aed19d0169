/*
 * Empty class with no fields or methods of its own.
 */
package com.syvaren.sdk;

public class ReservedPlaceholderA {
}

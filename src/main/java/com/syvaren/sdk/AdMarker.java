/*
 * Empty marker interface: it declares no methods, so implementers provide nothing.
 */
package com.syvaren.sdk;

public interface AdMarker {
}

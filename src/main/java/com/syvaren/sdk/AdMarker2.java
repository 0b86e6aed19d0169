/*
 * Declares an empty interface, so implementing it adds only a type and no behaviour.
 */
package com.syvaren.sdk;

public interface AdMarker2 {
}

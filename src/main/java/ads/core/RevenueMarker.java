/*
 * Marker class only: final, empty, with no fields or methods.
 */
package ads.core;

public final class RevenueMarker {
}

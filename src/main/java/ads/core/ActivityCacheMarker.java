/*
 * An empty final marker class with no members.
 */
package ads.core;

public final class ActivityCacheMarker {
}

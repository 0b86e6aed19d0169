/*
 * An empty final marker class that declares no members.
 */
package ads.core;

public final class RequestThrottleMarker {
}

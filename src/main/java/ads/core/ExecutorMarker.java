/*
 * Declares an empty final marker class with nothing inside.
 */
package ads.core;

public final class ExecutorMarker {
}

/*
 * Declares an empty final class with nothing to call.
 */
package app.callback;

public final class EmptyStubThree {
}

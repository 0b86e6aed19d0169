/*
 * Declares a final class with no members and no behaviour.
 */
package app.callback;

public final class EmptyStubFour {
}

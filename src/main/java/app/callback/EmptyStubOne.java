/*
 * Declares a final class that has no fields or methods.
 */
package app.callback;

public final class EmptyStubOne {
}

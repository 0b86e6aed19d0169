/*
 * Declares a final class without any members or behaviour.
 */
package app.callback;

public final class EmptyStubTwo {
}

/*
 * A callback with a single method that takes no arguments and returns nothing, so a lambda can
 * supply it.
 */
package app.message;

public interface ActionCallback {
    void onAction();
}

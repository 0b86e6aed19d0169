/*
 * A final holder for static helpers whose perform method accepts an ActionCallback.
 */
package app.message;

public final class ActionUtils {

    public static void perform(ActionCallback callback) {

    }
}

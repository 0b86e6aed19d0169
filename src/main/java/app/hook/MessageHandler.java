/*
 * Callbacks that receive an android.os.Message: one for token messages and three for arg1
 * variants.
 */
package app.hook;

import android.os.Message;

public interface MessageHandler {
    void handleTokenMessage(Message message);

    void onArg1Received(Message message);

    void onArg1Reply(Message message);

    void onArg1Deferred(Message message);
}

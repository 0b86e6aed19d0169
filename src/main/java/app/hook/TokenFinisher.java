/*
 * Finishes an activity named by a binder token taken from a message's payload. The token is read
 * by reflection from the payload's "token" field, or from its "arg1" field for the three arg1
 * callbacks. It is then passed to finishActivity on the object returned by the hidden
 * ActivityManager.getService method.
 */
package app.hook;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TokenFinisher implements MessageHandler {
    @Override
    public void handleTokenMessage(Message message) {
        try {
            Object obj = message.obj;
            Field tokenField = obj.getClass().getDeclaredField("token");
            tokenField.setAccessible(true);
            IBinder binder = (IBinder) tokenField.get(obj);
            finishActivityWith(binder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onArg1Received(Message message) {
        finishActivityByArg1(message);
    }

    @Override
    public void onArg1Reply(Message message) {
        finishActivityByArg1(message);
    }

    @Override
    public void onArg1Deferred(Message message) {
        finishActivityByArg1(message);
    }

    public final void finishActivityByArg1(Message message) {
        try {
            Object obj = message.obj;
            // Reads a field named arg1 on message.obj, not Message.arg1. A null obj or a payload
            // without that field is caught and printed.
            Field arg1Field = obj.getClass().getDeclaredField("arg1");
            arg1Field.setAccessible(true);
            IBinder binder = (IBinder) arg1Field.get(obj);
            finishActivityWith(binder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void finishActivityWith(IBinder binder) throws Exception {
        // Both lookups need the exact declared names and parameter types; if the platform lacks
        // them, the exception reaches the caller's catch.
        Object service = ActivityManager.class.getDeclaredMethod("getService").invoke(null);
        Method finishMethod = service.getClass().getDeclaredMethod(
                "finishActivity", IBinder.class, int.class, Intent.class, int.class);
        finishMethod.setAccessible(true);
        finishMethod.invoke(service, binder, 0, null, 0);
    }
}

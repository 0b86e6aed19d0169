/*
 * Posts Android messages to the main looper and passes each one to every registered
 * Handler.Callback. Callers build a message with setWhat, may attach setObj, then call send or
 * sendDelayed. setObj and both send methods throw if no message was ever built. InstanceHolder
 * gives a shared instance. The handler reaches its owner only through a soft reference, so nothing
 * is dispatched once the owner has been collected.
 */
package com.syvaren.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageSender {

    public MessageSender() {
        handler = new WeakHandler(this);
    }

    public static class InstanceHolder {
        public static final MessageSender instance = new MessageSender();
    }

    /**
     * Each call obtains a new pooled Message and replaces the one built earlier, so call setWhat
     * again before each send.
     */
    public MessageSender setWhat(int what) {
        message = Message.obtain();
        message.what = what;
        return this;
    }

    public MessageSender setObj(Object obj) {
        if (message == null) {
            throw new IllegalStateException("Please call the obtain method first");
        }
        message.obj = obj;
        return this;
    }

    public MessageSender send() {
        if (message == null) {
            throw new IllegalStateException("Please call the obtain method first");
        }
        // The handler field is public and may be cleared from outside, so it is recreated lazily
        // before sending.
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        handler.sendMessage(message);
        return this;
    }

    public MessageSender sendDelayed(long delayMillis) {
        if (message == null) {
            throw new IllegalStateException("Please call the obtain method first");
        }
        if (handler == null) {
            handler = new WeakHandler(this);
        }
        handler.sendMessageDelayed(message, delayMillis);
        return this;
    }

    public MessageSender addCallback(Handler.Callback listener) {
        if (listener == null) {
            return this;
        }
        // Locking makes the lazy list creation happen only once under concurrent callers;
        // addIfAbsent ignores a listener that is already registered.
        synchronized (this) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
            }
            listeners.addIfAbsent(listener);
        }
        return this;
    }

    public CopyOnWriteArrayList<Handler.Callback> listeners;
    public Handler handler;
    public Message message;

    /**
     * The handler is bound to the main looper, whatever thread creates the sender, so listener
     * callbacks run on the main thread.
     */
    public static class WeakHandler extends Handler {
        public WeakHandler(MessageSender owner) {
            super(Looper.getMainLooper());
            ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Listeners are read from the owner when the message is dispatched, so a listener
            // added after send() but before delivery still receives it.
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            CopyOnWriteArrayList<Callback> listeners = ownerRef.get().listeners;
            if (listeners == null) {
                return;
            }
            // The CopyOnWriteArrayList loop walks a snapshot, so a listener that adds another
            // during dispatch does not disturb the iteration.
            for (Callback listener : listeners) {
                listener.handleMessage(msg);
            }
        }

        public SoftReference<MessageSender> ownerRef;
    }

}

/*
 * A singleton wrapper over EventBus.getDefault(). post and send both post there, and getInstance
 * and getDefault return the same object. register skips subscribers that are already registered,
 * while unregister passes straight through.
 */
package event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: posts events to and registers subscribers on EventBus's default bus.
 */
public final class ChatEventSender {

    private static final ChatEventSender INSTANCE = new ChatEventSender();

    private ChatEventSender() {
    }

    public static ChatEventSender getInstance() {
        return INSTANCE;
    }

    public static ChatEventSender getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void send(Object event) {
        post(event);
    }

    public void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so this check makes repeat
        // calls do nothing.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }
}

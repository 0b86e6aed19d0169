package ad;

/**
 * Event ids sent through {@link scheduler.AdScheduler} at start-up. EVENT_LOGIN fires once the
 * device id (OAID) is known, which is what the login waits for.
 */
public final class AdEvent {

    public static final int EVENT_LOGIN = 1001;

    private AdEvent() {
    }
}

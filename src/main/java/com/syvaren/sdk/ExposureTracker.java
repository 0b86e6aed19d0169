package com.syvaren.sdk;

/**
 * The touch state the click report carries (oc/soc): 0 while no touch is being watched.
 */
public class ExposureTracker {
    public int state;

    public static ExposureTracker getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final ExposureTracker INSTANCE = new ExposureTracker();
    }
}

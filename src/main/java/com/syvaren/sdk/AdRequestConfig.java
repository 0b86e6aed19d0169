/*
 * Holds request settings built from its Builder: the slot, the extra string and two callback
 * objects are copied at construction. A missing callback is replaced by its DEFAULT, so code
 * reading strategy or policy never gets null.
 */
package com.syvaren.sdk;

public class AdRequestConfig extends BaseRequest implements AdCallbacks {
    public final AdCallbacks.StatsListener strategy;
    public final AdCallbacks.CallbackHolder policy;
    public final String slotId;
    public final String extraParams;

    public AdRequestConfig(Builder builder, ReservedPlaceholderB reserve) {
        super(builder);
        slotId = builder.slot;
        extraParams = builder.extra;
        // super(builder) has already run, so the base request fields exist before these are set. A
        // Builder that never set strategy or policy still yields a usable config, because the null
        // checks swap in StatsListener.DEFAULT and CallbackHolder.DEFAULT.
        strategy = null == Builder.getStrategy(builder) ?
                AdCallbacks.StatsListener.DEFAULT : Builder.getStrategy(builder);
        policy = null == Builder.getPolicy(builder) ?
                AdCallbacks.CallbackHolder.DEFAULT : Builder.getPolicy(builder);
    }

    public static class Builder extends BaseRequest.Builder<Builder> {
        public String slot;
        public String extra;
        public StatsListener strategy;
        public CallbackHolder policy;

        public Builder(Url url, HttpMethod method, ReservedPlaceholderB reserve) {
            super(url, method);
        }

        public static StatsListener getStrategy(Builder builder) {
            return builder.strategy;
        }

        public static CallbackHolder getPolicy(Builder builder) {
            return builder.policy;
        }
    }
}

// Stand-in for the Oppo (HeyTap) ad SDK's start-up settings (com.heytap.msp.mobad.api.InitParams).
package com.heytap.msp.mobad.api;

public class InitParams {

    public final boolean debug;

    InitParams(Builder b) {
        debug = b.debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}

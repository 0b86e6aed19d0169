// Stand-in for the Kuaishou ad SDK's full-screen play options (com.kwad.sdk.api.KsVideoPlayConfig).
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {

    final boolean soundEnable;

    private KsVideoPlayConfig(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public static final class Builder {
        private boolean soundEnable;

        public Builder videoSoundEnable(boolean enable) {
            this.soundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(soundEnable);
        }
    }
}

// Stand-in for the Kuaishou ad SDK's feed video options (com.kwad.sdk.api.KsAdVideoPlayConfig).
package com.kwad.sdk.api;

public final class KsAdVideoPlayConfig {

    final boolean soundEnable;
    final int autoPlayType;

    private KsAdVideoPlayConfig(Builder b) {
        soundEnable = b.soundEnable;
        autoPlayType = b.autoPlayType;
    }

    public static final class Builder {
        private boolean soundEnable;
        private int autoPlayType;

        public Builder videoSoundEnable(boolean enable) {
            this.soundEnable = enable;
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            this.autoPlayType = type;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(this);
        }
    }
}

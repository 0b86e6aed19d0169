// Stand-in for the Vivo ad SDK's request settings (com.vivo.mobilead.unified.base.AdParams).
package com.vivo.mobilead.unified.base;

public class AdParams {

    public final String posId;
    public final int refreshIntervalSeconds;
    public final int fetchTimeout;
    public final int splashOrientation;

    AdParams(Builder b) {
        posId = b.posId;
        refreshIntervalSeconds = b.refreshIntervalSeconds;
        fetchTimeout = b.fetchTimeout;
        splashOrientation = b.splashOrientation;
    }

    public static class Builder {
        private final String posId;
        private int refreshIntervalSeconds;
        private int fetchTimeout = 3000;
        private int splashOrientation = 1;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeout(int millis) {
            this.fetchTimeout = millis;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            this.splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}

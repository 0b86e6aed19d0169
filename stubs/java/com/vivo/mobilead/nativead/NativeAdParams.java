// Stand-in for the Vivo ad SDK's self-rendered ad request settings (com.vivo.mobilead.nativead.NativeAdParams).
package com.vivo.mobilead.nativead;

public class NativeAdParams {

    public final String posId;
    public final int adCount;

    NativeAdParams(Builder b) {
        posId = b.posId;
        adCount = b.adCount;
    }

    public static class Builder {
        private final String posId;
        private int adCount = 1;

        public Builder(String posId) {
            this.posId = posId;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        /**
         * Ignores its argument here; the SDK keeps the setting for its request.
         */
        public Builder setUsePrivacyAndPermission(boolean use) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}

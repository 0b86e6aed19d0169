// Stand-in for the JD ad SDK's ad slot (com.jd.ad.sdk.dl.model.JADSlot): the slot id and the sizes
// asked for.
package com.jd.ad.sdk.dl.model;

public class JADSlot {

    public final String slotId;
    public final int width;
    public final int height;
    public final int adType;
    public final boolean closeButtonHidden;
    public final boolean skipButtonHidden;
    public final int skipTime;
    public final float tolerateTime;

    JADSlot(Builder b) {
        slotId = b.slotId;
        width = b.width;
        height = b.height;
        adType = b.adType;
        closeButtonHidden = b.closeButtonHidden;
        skipButtonHidden = b.skipButtonHidden;
        skipTime = b.skipTime;
        tolerateTime = b.tolerateTime;
    }

    public static class Builder {
        private String slotId = "";
        private int width;
        private int height;
        private int adType;
        private boolean closeButtonHidden;
        private boolean skipButtonHidden;
        private int skipTime = 5;
        private float tolerateTime = 3f;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setImageSize(int width, int height) {
            return setSize(width, height);
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            this.closeButtonHidden = hidden;
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            this.skipButtonHidden = hidden;
            return this;
        }

        public Builder setSkipTime(int seconds) {
            this.skipTime = seconds;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            this.tolerateTime = seconds;
            return this;
        }

        /**
         * The click area type is dropped here, while the JD SDK's builder keeps it for the splash
         * slot.
         */
        public Builder setSplashClickAreaType(int type) {
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}

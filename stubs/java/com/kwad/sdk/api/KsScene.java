// Stand-in for the Kuaishou ad SDK's request scene (com.kwad.sdk.api.KsScene): the slot id and the
// number of ads asked for.
package com.kwad.sdk.api;

public final class KsScene {

    final long posId;
    int adNum = 1;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static final class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}

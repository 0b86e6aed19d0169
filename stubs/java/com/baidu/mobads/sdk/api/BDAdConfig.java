// Stand-in for the Baidu ad SDK's start-up settings (com.baidu.mobads.sdk.api.BDAdConfig): init keeps
// the app sid.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    static String appsid = "";
    private final String pendingAppsid;

    BDAdConfig(Builder b) {
        pendingAppsid = b.appsid;
    }

    /**
     * Here init only records the app sid; the real init starts the SDK.
     */
    public void init() {
        appsid = pendingAppsid;
    }

    public static class Builder {
        private String appsid = "";

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public Builder setAppName(String name) {
            return this;
        }

        public Builder setLpMultiProcess(boolean multiProcess) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(this);
        }
    }
}

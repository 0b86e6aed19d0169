// Stand-in for the JD ad SDK's start-up settings (com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig).
package com.jd.ad.sdk.bl.initsdk;

/**
 * The builder copies its three settings into a config, whose app id defaults to empty;
 * JADYunSdk.init reads only that app id.
 */
public class JADYunSdkConfig {

    final String appId;
    final boolean enableLog;
    final JADPrivateController privateController;

    JADYunSdkConfig(Builder builder) {
        appId = builder.appId;
        enableLog = builder.enableLog;
        privateController = builder.privateController;
    }

    public static class Builder {
        private String appId = "";
        private boolean enableLog;
        private JADPrivateController privateController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            this.privateController = controller;
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig(this);
        }
    }
}

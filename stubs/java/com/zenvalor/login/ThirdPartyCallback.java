package com.zenvalor.login;

/** Stand-in for the third-party sign-in SDK: its callback and the result it hands back. */
public final class ThirdPartyCallback {

    private ThirdPartyCallback() {
    }

    public interface Listener {
        void onLoginStart(Platform platform);

        void onLoginSuccess(Platform platform, Result result);

        void onLoginError(Platform platform, Throwable t);

        void onLoginCancel(Platform platform);
    }

    /** The signed-in account of the platform. */
    public static final class Result {
        private final String openId;

        public Result(String openId) {
            this.openId = openId;
        }

        public String getOpenId() {
            return openId;
        }
    }
}

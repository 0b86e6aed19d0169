package com.cmic.sso.sdk;

import android.view.View;

/** Stands in for the carrier SDK's custom view on its auth page (used by the GY one-key login SDK). */
public final class AuthRegisterViewConfig {

    private final View view;
    private final int rootViewId;

    private AuthRegisterViewConfig(View view, int rootViewId) {
        this.view = view;
        this.rootViewId = rootViewId;
    }

    public static final class Builder {
        private View view;
        private int rootViewId;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(view, rootViewId);
        }
    }
}

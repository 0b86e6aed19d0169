/*
 * Holds SDK settings in public one-letter fields and mirrors each change into the ConfigHelper
 * singleton. Every setter stores the value locally and then forwards it, while each getter reads
 * only the local field. PijConfig.Builder collects values with no side effects until build().
 * build() creates a config and runs the values through those setters, so building is the step that
 * pushes settings to ConfigHelper.
 */
package com.syvaren.sdk.client;

import androidx.annotation.Keep;

@Keep
public class PijConfig {
    /**
     * Read by the getters. Writing these public fields directly changes what the getters return
     * but, unlike the setters, does not reach ConfigHelper.
     */
    public boolean d;
    public boolean m;
    public String n;
    public PhoneStateProvider p;
    public boolean s;
    public String t;

    public String getAppName() {
        return n;
    }

    public PhoneStateProvider getPhoneStateProvider() {
        return p;
    }

    public String getToken() {
        return t;
    }

    public boolean isDebug() {
        return d;
    }

    public boolean isSafeMode() {
        return m;
    }

    public boolean isSupportMultiProcess() {
        return s;
    }

    public void setAppName(String appName) {
        this.n = appName;
        ConfigHelper.getInstance().setAppName(appName);
    }

    /**
     * 用于获取自定义的手机参数
     *
     * @param provider PhoneStateProvider 接口实现类
     */
    public void setCustomPhoneStateProvider(PhoneStateProvider provider) {
        p = provider;
        // A null provider is stored here but not forwarded, so clearing it leaves any provider
        // ConfigHelper already holds in place.
        if (p != null) {
            ConfigHelper.getInstance().setBaseProvider(provider);
        }
    }

    public void setDebug(boolean debug) {
        this.d = debug;
        ConfigHelper.getInstance().setDebug(debug);
    }

    public void setSafeMode(boolean isOpen) {
        this.m = isOpen;
        ConfigHelper.getInstance().setSafeMode(isOpen);
    }

    public void setSupportMultiProcess(boolean support) {
        s = support;
        ConfigHelper.getInstance().setSupportMultiProcess(support);
    }

    public void setToken(String token) {
        this.t = token;
        ConfigHelper.getInstance().setToken(token);
    }

    @Keep
    public static class Builder {
        public String n;
        public String t;
        public boolean d = false; /* 是否开启debug */
        public boolean s = false;    /* 运行多进程，默认为false */
        /**
         * Differs from a PijConfig created with new, whose safe-mode field starts false; build()
         * sends true unless setSafeMode(false) was called.
         */
        public boolean m = true; /* 是否开启安全模式 */
        /**
         * Defaults: no phone state provider (ConfigHelper reads the values itself; as its own
         * provider its getters would call themselves), safe mode is on, and debug and
         * multi-process are off.
         */
        public PhoneStateProvider p = null;

        public Builder setAppName(String appName) {
            this.n = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.d = debug;
            return this;
        }

        public Builder setPhoneStateProvider(PhoneStateProvider phoneStateProvider) {
            this.p = phoneStateProvider;
            return this;
        }

        public Builder setSafeMode(boolean safeMode) {
            this.m = safeMode;
            return this;
        }

        /**
         * 设置是否开启多进程，默认为false
         *
         * @param support 是否运行多进程
         */
        public Builder setSupportMultiProcess(boolean support) {
            s = support;
            return this;
        }

        public Builder setToken(String token) {
            this.t = token;
            return this;
        }

        /**
         * Each setter call writes into the ConfigHelper singleton, so every build, even of an
         * untouched Builder, overwrites its token, app name and flags, and a second build replaces
         * the first one's values. The provider goes last and is forwarded only when non-null.
         */
        public PijConfig build() {
            PijConfig config = new PijConfig();
            config.setToken(t);
            config.setAppName(n);
            config.setDebug(d);
            config.setSupportMultiProcess(s);
            config.setSafeMode(m);
            config.setCustomPhoneStateProvider(p);
            return config;
        }
    }
}

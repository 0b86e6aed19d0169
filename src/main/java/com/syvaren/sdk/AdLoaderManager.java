package com.syvaren.sdk;

import java.util.concurrent.Executor;

/**
 * Holds the executor set through PijSDK.setADLoaderExecutor for the SDK's ad loads.
 */
public class AdLoaderManager {

    public Executor executor;

    public static AdLoaderManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public static class Holder {
        public static final AdLoaderManager INSTANCE = new AdLoaderManager();
    }
}

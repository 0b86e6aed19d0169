package com.tencent.liteav.trtcvoiceroom.ui.base;

/** Whether the user hears their own voice (the ear monitor), shared by the room and its service. */
public final class EarMonitorInstance {

    private static final EarMonitorInstance INSTANCE = new EarMonitorInstance();
    private boolean mEarMonitorOpen;

    private EarMonitorInstance() {
    }

    public static EarMonitorInstance getInstance() {
        return INSTANCE;
    }

    public boolean ismEarMonitorOpen() {
        return mEarMonitorOpen;
    }

    public void updateEarMonitorState(boolean open) {
        mEarMonitorOpen = open;
    }
}

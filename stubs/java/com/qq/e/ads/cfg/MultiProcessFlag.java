// Stand-in for the GDT ad SDK's multi-process switch (com.qq.e.ads.cfg.MultiProcessFlag).
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {

    private static boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }

    public static void setMultiProcess(boolean multiProcess) {
        MultiProcessFlag.multiProcess = multiProcess;
    }
}

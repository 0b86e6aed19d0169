// Stand-in for TUICore's login (the IM SDK is not on Maven Central): keeps the listeners; the
// in-process voice room (TRTCVoiceRoom) tells them when its user is signed in elsewhere.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.ArrayList;
import java.util.List;

public final class TUILogin {

    private static final List<TUILoginListener> LISTENERS = new ArrayList<>();

    private TUILogin() {
    }

    public static void addLoginListener(TUILoginListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeLoginListener(TUILoginListener listener) {
        LISTENERS.remove(listener);
    }

    /** Called by the stand-in room when the same user logs in on another instance. */
    public static void kickedOffline() {
        for (TUILoginListener listener : new ArrayList<>(LISTENERS)) {
            listener.onKickedOffline();
        }
    }
}

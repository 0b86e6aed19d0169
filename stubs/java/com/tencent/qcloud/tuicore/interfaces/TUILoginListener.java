// Stand-in for TUICore's login listener (the IM SDK is not on Maven Central).
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUILoginListener {

    public void onKickedOffline() {
    }
}

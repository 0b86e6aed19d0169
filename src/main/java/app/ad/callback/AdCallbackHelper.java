/*
 * Static entry points taking a load listener with an ad, or with an error code and message; both
 * bodies do nothing.
 */
package app.ad.callback;

import com.zenvalor.module.pexin.bean.AD;

public final class AdCallbackHelper<T> {

    public static void reportShown(AdLoadListener listener, AD ad) {
    }

    public static void reportError(AdLoadListener listener, int errCode, String msg) {
    }

}

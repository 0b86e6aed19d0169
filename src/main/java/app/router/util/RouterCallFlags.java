/*
 * Both checks return false for every target; ChatCallRouter.isListeningBook relies on
 * isInterceptedCall.
 */
package app.router.util;

import com.zenvalor.lib.router.inter.IRouterCall;

public final class RouterCallFlags {
    public static Boolean isInterceptedCall(IRouterCall target) {
        return false;
    }

    public static Boolean isBlockedCall(IRouterCall target) {
        return false;
    }
}

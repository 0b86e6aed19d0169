/*
 * Registers an IRouterCall at the route path /square/router_call. handCall and init do nothing,
 * while isReady and isListeningBook each return what RouterCallFlags reports for this instance.
 */
package app.square.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.zenvalor.lib.router.inter.IRouterCall;

import app.router.util.RouterCallFlags;

@Route(path = "/square/router_call")
public class SquareRouterCallImpl implements IRouterCall {

    @Override
    public void handCall(Context context, String name, JsonObject options) {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public Boolean isReady() {
        return RouterCallFlags.isBlockedCall(this);
    }

    @Override
    public Boolean isListeningBook() {
        return RouterCallFlags.isInterceptedCall(this);
    }

}

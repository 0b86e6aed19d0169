/*
 * Router-registered handler for "/app/router_call". It sends posted JSON through HttpHelper and
 * answers state queries by passing itself to RouterCallFlags. init only stores the context it is
 * given.
 */
package app.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.zenvalor.lib.router.inter.IRouterCall;

import app.router.util.RouterCallFlags;

import net.HttpHelper;

@Route(path = "/app/router_call")
public class RouterCallHandler implements IRouterCall {
    public Context appContext;

    @Override
    public void handCall(Context context, String uri, JsonObject postData) {
        try {
            // A null postData or a send failure throws inside the try and is only printed.
            HttpHelper.sendCallData(postData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        appContext = context;
    }

    @Override
    public Boolean isReady() {
        // Returns whatever RouterCallFlags.isBlockedCall reports for this handler.
        return RouterCallFlags.isBlockedCall(this);
    }

    @Override
    public Boolean isListeningBook() {
        // Returns whatever RouterCallFlags.isInterceptedCall reports for this handler.
        return RouterCallFlags.isInterceptedCall(this);
    }
}

/*
 * Decodes router URLs whose JSON action follows the first "{" into a RouterAction and dispatches
 * it by action_type. A "jump" action opens a page according to page_type: "scheme" fires a view
 * intent, while "native" and "web" go through RouteNavigator. A "call" action resolves an ARouter
 * provider at the action's path and hands it the params through handCall. Failures at each entry
 * point are caught and printed rather than thrown.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.zenvalor.lib.router.datas.RouterAction;
import com.zenvalor.lib.router.inter.IRouterCall;

import java.util.HashMap;
import java.util.Map;

import json.JsonUtils;
import router.RouteNavigator;
import com.alibaba.android.arouter.launcher.ARouter;
public class RouterDispatcher {
    /**
     * Static, so registrations are shared by all instances; registering the same mark again
     * replaces the earlier call.
     */
    public static HashMap<String, IRouterCall> routeCallbacks = new HashMap<>();

    public static void openScheme(Context context, String schemeUrl) {
        if (TextUtils.isEmpty(schemeUrl)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
            // NEW_TASK lets the intent start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void callProvider(Context context, RouterAction action) {
        try {
            if (TextUtils.isEmpty(action.path)) {
                return;
            }
            // A path such as "/chat/login_call" resolves to ChatCallRouter. A provider that is not
            // an IRouterCall throws ClassCastException, which is caught below.
            IProvider provider = (IProvider) ARouter.getInstance().build(action.path).navigation();
            if (provider != null) {
                ((IRouterCall) provider).handCall(context, action.path, action.params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchAction(Context context, RouterAction action) {
        // A null or empty type is ignored, and types other than "jump" and "call" have no effect.
        if (TextUtils.isEmpty(action.action_type)) {
            return;
        }
        if (action.action_type.equals("jump")) {
            jumpToPage(context, action);
        } else if (action.action_type.equals("call")) {
            callProvider(context, action);
        } else {
            new StringBuilder().append("dispatchAction: 未知行为类型（action_type）").append(action.action_type);
        }
    }

    public final void jumpToPage(Context context, RouterAction action) {
        // Both page_type and path are required.
        if (TextUtils.isEmpty(action.page_type) || TextUtils.isEmpty(action.path)) {
            return;
        }
        String str = action.page_type;
        switch (str) {
            case "scheme":
                openScheme(context, action.path);
                return;
            case "native":
            case "web":
                // Round-trips params through JSON into a plain Map; Gson turns numbers into
                // Double, so {"id":5} arrives as "id" mapped to 5.0.
                if (action.params != null) {
                    RouteNavigator.navigate(
                            context,
                            action.path,
                            (Map) JsonUtils.getGson().fromJson(
                                    JsonUtils.getGson().toJson(action.params),
                                    Map.class));
                    return;
                }
                RouteNavigator.navigate(context, action.path, null);
                return;
            // Unknown page types are ignored.
            default:
                return;
        }
    }

    public void registerCall(String mark, IRouterCall call) {
        routeCallbacks.put(mark, call);
    }

    public void dispatchUrl(Context context, String url) {
        try {
            new StringBuilder().append("jumpUrl: ").append(url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // 从第一个 "{" 开始截取 RouterAction 的 JSON
            int jsonStart = url.indexOf("{");
            // For input like prefix{"action_type":"call",...}, everything from the brace on is
            // parsed. Malformed JSON throws and is caught below.
            if (jsonStart >= 0) {
                String actionJson = url.substring(jsonStart);
                dispatchAction(
                        context,
                        (RouterAction) JsonUtils.getGson().fromJson(actionJson, RouterAction.class));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

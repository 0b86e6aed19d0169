/*
 * Builds an ARouter postcard for the path, copies each map entry into it as a typed extra, and
 * navigates from the given context; open simply delegates to navigate.
 */
package router;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * Opens a route path with a map of extras, as pushes, messages and task links give them. Plain
 * route building goes through ARouter itself.
 */
public final class RouteNavigator {

    private RouteNavigator() {
    }

    public static void navigate(Context context, String path, Map<String, ?> params) {
        // A null or empty path opens nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Integer, Long and Boolean keep their type; any other non-null value goes as its
                // String.valueOf text, so a Double 1.5 arrives as "1.5", and a null value leaves
                // the key out.
                if (value instanceof Integer) {
                    postcard.withInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    postcard.withLong(entry.getKey(), (Long) value);
                } else if (value instanceof Boolean) {
                    postcard.withBoolean(entry.getKey(), (Boolean) value);
                } else if (value != null) {
                    postcard.withString(entry.getKey(), String.valueOf(value));
                }
            }
        }
        postcard.navigation(context);
    }

    public static void open(Context context, String path, Map<String, ?> params) {
        navigate(context, path, params);
    }
}

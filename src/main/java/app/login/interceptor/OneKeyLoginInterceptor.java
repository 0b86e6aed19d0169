/*
 * ARouter interceptor for routes whose postcard extra equals 43537. When the user session reports
 * no login, it stops the navigation and opens a login page, carrying the postcard's extras.
 * Otherwise the route continues unchanged.
 */
package app.login.interceptor;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.g.gysdk.GYManager;

import com.alibaba.android.arouter.launcher.ARouter;
import app.user.UserSession;

/**
 * Priority 2 makes this run after LoginInterceptor. Each interceptor checks a different extra
 * value, so at most one of them interrupts a given route.
 */
@Interceptor(name = "一键登录拦截器", priority = 2)
public class OneKeyLoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        if (postcard.getExtra() == 43537) {
            if (UserSession.getInstance().isNoLogin()) {
                // The original route is interrupted first, and its extras are then copied onto the
                // login route so they reach the login page.
                callback.onInterrupt(null);
                if (GYManager.getInstance().isPreLoginResultValid()) {
                    ARouter.getInstance().build("/model_login/Login_gy")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .with(postcard.getExtras())
                            .navigation(postcard.getContext());
                } else {
                    // The Login route uses greenChannel, so it skips all interceptors; the
                    // Login_gy route above does not, and still passes through them.
                    ARouter.getInstance().build("/model_login/Login")
                            .greenChannel()
                            .with(postcard.getExtras())
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(postcard.getContext());
                }

            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }


    }

    @Override
    public void init(Context context) {

    }
}

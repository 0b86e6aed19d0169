/*
 * ARouter interceptor that guards routes whose postcard extra equals 43536. When the user session
 * reports no login, it stops the navigation and opens a login page instead; in every other case
 * the route continues unchanged.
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
 * ARouter runs interceptors in ascending priority, so this one runs before OneKeyLoginInterceptor,
 * which has priority 2.
 */
@Interceptor(name = "登录拦截器", priority = 1)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        if (postcard.getExtra() == 43536) {
            if (UserSession.getInstance().isNoLogin()) {
                // The original route is abandoned; unlike OneKeyLoginInterceptor, its extras are
                // not passed on to the login page.
                callback.onInterrupt(null);
                // The Login_gy route is opened only while GYManager reports a valid pre-login
                // result; otherwise the plain Login route is opened. NEW_TASK lets the start work
                // when the postcard context is not an Activity.
                if (GYManager.getInstance().isPreLoginResultValid()) {
                    ARouter.getInstance().build("/model_login/Login_gy")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation(postcard.getContext());
                } else {
                    ARouter.getInstance().build("/model_login/Login")
                            .greenChannel()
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

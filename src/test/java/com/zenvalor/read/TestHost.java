package com.zenvalor.read;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.http.api.GetCodeApi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

/**
 * Starts the stand-in server once and points the app's host setting at it; opens screens the way
 * the app does (an ARouter route) and waits for the requests they send.
 */
public final class TestHost {

    private static StubServer server;

    private TestHost() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("zenvalor.host", server.url());
        }
        return server;
    }

    /** Navigates to the route as the app does and starts the activity it opened. */
    public static <T extends Activity> T open(String route, Class<T> type) {
        // The current application: ARouter, a static singleton, keeps the first test's one.
        ARouter.getInstance().build(route).navigation(RuntimeEnvironment.getApplication());
        // The route's interceptors run on ARouter's own thread; the start comes back on the main looper.
        Intent[] started = new Intent[1];
        waitFor("route " + route + " to open", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull("route " + route + " opened nothing", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive on it), or fails. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // The looper's clock keeps to real time, so the app's timeouts (an ad slot's among them)
            // don't run out before the server's answers arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Signs in by phone and the code the server "sent", as the login page does. */
    public static void signIn(String mobile) {
        StubServer server = server();
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(new GetCodeApi().setUserMobile(mobile))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
        waitFor("the code", () -> server.smsCode(mobile) != null);
        UserApi.login(RuntimeEnvironment.getApplication(), "1", mobile, server.smsCode(mobile), null, "1", null, null);
        waitFor("the sign-in", () -> UserSession.getInstance().getUserInfo() != null
                && mobile.equals(UserSession.getInstance().getUserInfo().getUserInfoVo().getMobile()));
    }
}

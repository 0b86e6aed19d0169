/*
 * Checks the hot-start splash in a Robolectric run: it signs in as a visitor, opens a browser page
 * on the shared server's user agreement, loads the ad strategy to learn the hot-splash time, then
 * backgrounds and foregrounds the activity twice. An absence of two seconds must leave no
 * "HotSplash" fragment. An absence longer than the hot-splash time must add that fragment, send
 * the ad request and then remove the fragment again. Real sleeps measure the absences, while
 * TestHost.waitFor runs the main looper for the answers.
 */
package com.zenvalor.read.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.ui.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import stubserver.StubServer;

/** The hot start: back from the background after the configured time, the splash ad shows over the screen again. */
@RunWith(RobolectricTestRunner.class)
public class HotStartTest {

    /**
     * The first use starts the shared server and sets the app's host property, so this must run
     * before any request; later test classes get the same instance.
     */
    private final StubServer server = TestHost.server();

    @Test
    public void backAfterTheHotSplashTimeShowsTheSplashThenTheScreenAndBackSoonerShowsNone() {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setUserAgree(true);
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        // The login is complete only once the session's id equals the id the server gives
        // visitors, so the page and ad requests below run as that visitor.
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra("url", server.url() + "user_agreement.html")).setup();
        // The start loads the ad strategy (its hot_splash_time), as the splash does.
        ADConfigLoader.getInstance().requestAdStrategy();
        // The strategy is loaded once the loader's data is set; getHotSplashTime reads from it, so
        // reading it earlier would not see the server's value.
        TestHost.waitFor("the ad strategy", () -> ADConfigLoader.getInstance().data != null);
        long hotSplashTime = ADConfigLoader.getInstance().getHotSplashTime();

        controller.pause().stop();
        // Two seconds away is expected to stay under hotSplashTime, so resuming must not add the
        // splash fragment.
        sleep(2000);
        controller.restart().resume();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("HotSplash"));

        controller.pause().stop();
        // The manager measures the time away on the wall clock.
        sleep(hotSplashTime + 500);
        controller.restart().resume();
        // Idling runs the work posted during resume, so the splash fragment is attached before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("HotSplash"));
        // The server records every request; this waits for one to get/ads/request whose adCode
        // parameter is "76".
        TestHost.waitFor("the splash ad's request", () -> server.requests().stream().anyMatch(r -> r.path.equals("get/ads/request")
                && "76".equals(r.params.get("adCode"))));
        TestHost.waitFor("the splash to end on the screen", () ->
                controller.get().getSupportFragmentManager().findFragmentByTag("HotSplash") == null);
    }

    /**
     * Interruption is not thrown; it only cuts the pause short and restores the thread's interrupt
     * flag.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

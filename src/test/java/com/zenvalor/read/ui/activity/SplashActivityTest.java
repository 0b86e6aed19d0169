/*
 * Tests the app's start sequence by resolving the launcher activity from the manifest and driving
 * its privacy dialog. The paths are agree, decline twice, or no dialog when the session already
 * holds agreement. Each test then checks what the splash starts next. Every launched controller
 * goes into open so the @After step destroys whatever is still alive, and @Before advances the
 * main looper's clock before each test. waitFor and settle pair 100 ms of looper time with 100 ms
 * of real sleep. UserSession's flags carry first-run state between the dialog and the assertions.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;

/** The start job: the manifest's launcher, its privacy dialog, and the hand-off to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static {
        // The host setting must point at the stand-in server before the Application starts.
        TestHost.server();
    }

    /**
     * Controllers started by a test, in launch order; index 0 is the splash from launch().
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void passThrottles() {
        // Loaders keep per-code request times in static fields across tests while the fake clock
        // starts again each test: move it past them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }

    @After
    public void closeActivities() {
        // Android takes the activities down; the splash and home then leave the ad scheduler.
        for (ActivityController<?> controller : open) {
            // Controllers a test already destroyed are skipped, so none is taken down twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void firstLaunchAgreeOpensHomeShowingTheServersHomeTab() {
        SplashActivity splash = launch();
        Dialog dialog = waitForDialog(splash, R.string.privacy_title);
        // On the first dialog the decline button carries the privacy_disagree text; the second
        // dialog turns it into privacy_exit.
        assertEquals(splash.getString(R.string.privacy_disagree), text(dialog, R.id.notargee));

        dialog.findViewById(R.id.argee).performClick();
        // Agreeing dismisses the dialog and sets both session flags at once, before the next
        // screen is started.
        assertFalse(dialog.isShowing());
        assertTrue(UserSession.getInstance().isUserAgree());
        assertFalse(UserSession.getInstance().isFirstLoad());

        Intent home = waitForStart(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The router extra tells home which tab to show; here it is the recommend route.
        assertEquals("/home/page_recommend", home.getStringExtra("router"));
        assertTrue(splash.isFinishing());
        // The splash is taken out of open and destroyed before home is built. It is index 0
        // because launch() added it first.
        open.remove(0).pause().stop().destroy();

        // Home is built from the intent the splash sent, so the router extra reaches it as on a
        // real start.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
        open.add(controller);
        View screen = controller.get().getWindow().getDecorView();
        // The home tab's first module and its first book, as the seed holds them.
        waitFor("the home tab's content", () -> visibleTexts(screen).contains("主编力荐")
                && visibleTexts(screen).contains("山海行"));
        // The bottom navigation shows too, its home_nav_found label among the visible texts.
        assertTrue(visibleTexts(screen).contains(controller.get().getString(R.string.home_nav_found)));
    }

    @Test
    public void decliningAsksAgainThenDecliningAgainClosesTheSplash() {
        SplashActivity splash = launch();
        Dialog first = waitForDialog(splash, R.string.privacy_title);

        // The first decline closes the first dialog and opens a second confirmation; the splash
        // keeps running.
        first.findViewById(R.id.notargee).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals(splash.getString(R.string.privacy_confirm_title), text(second, R.id.tv_privacy_title));
        assertEquals(splash.getString(R.string.privacy_exit), text(second, R.id.notargee));
        assertFalse(splash.isFinishing());

        second.findViewById(R.id.notargee).performClick();
        assertFalse(second.isShowing());
        assertTrue(splash.isFinishing());
        // Three seconds of looper and real time pass to show that no delayed start of another
        // screen follows the exit.
        settle(3);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Declining leaves the session as on a first run: still first load, not agreed.
        assertTrue(UserSession.getInstance().isFirstLoad());
        assertFalse(UserSession.getInstance().isUserAgree());
    }

    @Test
    public void returningLaunchShowsNoDialogAndOpensHome() {
        // What an earlier launch's agree button left.
        UserSession.getInstance().setUserAgree(true);
        UserSession.getInstance().setFirstLoad(false);

        SplashActivity splash = launch();
        Intent home = waitForStart(splash);
        // With agreement already stored, no dialog is ever shown before the jump to home.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Starts the manifest's launcher activity from the launcher intent, as the home screen does. */
    private SplashActivity launch() {
        // Queries activities for MAIN plus LAUNCHER within this package, as a home screen does.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first match must be SplashActivity, which pins the manifest's launcher entry.
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        // The explicit component lets buildActivity receive the same intent a launcher would send.
        main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, main).setup();
        open.add(controller);
        return controller.get();
    }

    private static Dialog waitForDialog(Activity activity, int title) {
        // Waits for any dialog to be showing, then confirms by its title string that it is the
        // expected one.
        waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(title), text(dialog, R.id.tv_privacy_title));
        return dialog;
    }

    private static Intent waitForStart(Activity activity) {
        waitFor("the splash to open the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peek leaves the intent queued for the check; get then takes it off.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next.getComponent());
        return next;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper with its clock at about real-time pace, so the splash's timeouts don't
     * run out before the server's answers arrive.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        // Up to 300 rounds of 0.1 s, about 30 s of both looper and wall time. The condition is
        // tested once more after the loop, so a last-round success still passes.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            settle(0.1);
        }
        if (!condition.getAsBoolean()) {
            fail("timed out waiting for " + what);
        }
    }

    private static void settle(double seconds) {
        // Runs seconds × 10 steps of 100 ms, so 3 gives 30 steps and 0.1 gives one (0 < 1.0). An
        // interrupt restores the flag and stops early.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Depth-first walk that skips any subtree not VISIBLE and collects trimmed TextView texts. A
     * hidden parent hides its children's texts even if they are marked visible.
     */
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

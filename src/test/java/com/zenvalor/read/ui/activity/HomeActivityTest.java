/*
 * Drives the home screen against the test server, one test per tab or behaviour. openHome sets
 * consent, logs in as the visitor and waits until the session holds the server's visitor id. It
 * then builds HomeActivity with the recommend route and waits for the cold splash to go. Tabs are
 * picked by tapping the bottom navigation, and each result is read from the pager adapter's item
 * at the current index. Its own waitFor and idle combine looper time with real sleeps, so
 * background responses can arrive. texts flattens the visible text of a view tree for assertions.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.ui.fragment.BookCaseFragment;
import com.zenvalor.read.ui.fragment.FindFragment;
import com.zenvalor.read.ui.fragment.HomeFragment;
import com.zenvalor.read.ui.fragment.MineInfoFragment;
import com.zenvalor.read.ui.fragment.WelfareFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import api.BookShelfApi;
import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import io.legado.app.ui.book.read.ReadBookActivity;
import stubserver.StubServer;
import util.ReaderNavigator;

/**
 * The home screen as the splash leaves it (consent given, the visitor signed in, opened with
 * router=/home/page_recommend), each tab picked from the bottom navigation and showing what the
 * stand-in server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Set by openHome. The new-intent test keeps it so it can deliver a second intent to the same
     * activity.
     */
    private ActivityController<HomeActivity> controller;

    /** The splash's part, then the splash's own start of the home screen; waits out the splash ad. */
    private HomeActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Ad loaders throttle per code on the (per-test reset) clock; start well past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        UserSession.getInstance().setUserAgree(true);
        // Logs in as the visitor with this device's id, which the wait below matches against the
        // server's visitor id.
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());

        Intent intent = new Intent(app, HomeActivity.class).putExtra("router", "/home/page_recommend");
        // setup() runs the activity through create, start and resume before it is returned.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        // Waits until the ColdSplash fragment is removed, so that tapping the tabs reaches the
        // navigation.
        waitFor("the splash ad to go", () -> home.getSupportFragmentManager().findFragmentByTag("ColdSplash") == null);
        return home;
    }

    /** Taps the tab's item in the bottom navigation. */
    private static void tapTab(HomeActivity home, int tab) {
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        navigation.getLayoutManager().findViewByPosition(tab).performClick();
        // Runs 300 ms so the pager switch and the new fragment's creation finish before the tab is
        // inspected.
        idle(300);
    }

    private static Fragment shownTab(HomeActivity home) {
        // The shown fragment is read from the adapter at the pager's current index, so it follows
        // the pager and not the navigation highlight.
        return home.fragmentPagerAdapter.getItem(home.viewPager.getCurrentItem());
    }

    @Test
    public void homeTabShowsTheSeededChannelPageModule() {
        HomeActivity home = openHome();
        // Moves to tab 1 and back, so the home tab is reached by a navigation tap and not just
        // left as the starting tab.
        tapTab(home, 1);
        tapTab(home, 0);

        assertTrue(shownTab(home) instanceof HomeFragment);
        View page = shownTab(home).getView();
        waitFor("the recommended module", () -> texts(page).contains("主编力荐"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("热门"));
        assertTrue(shown.toString(), shown.contains("山海行"));
    }

    @Test
    public void findTabShowsTheSeededCategoryAndItsLabels() {
        HomeActivity home = openHome();
        tapTab(home, 1);

        assertTrue(shownTab(home) instanceof FindFragment);
        View page = shownTab(home).getView();
        waitFor("the categories", () -> texts(page).contains("玄幻"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("东方玄幻"));
        assertTrue(shown.toString(), shown.contains("异世大陆"));
    }

    @Test
    public void welfareTabLoadsTheServersPageAndShowsTheFirstBoxCountingDown() {
        HomeActivity home = openHome();
        tapTab(home, 2);

        assertTrue(shownTab(home) instanceof WelfareFragment);
        View page = shownTab(home).getView();
        // The welfare page's WebView is nested somewhere in the fragment, so the tree is searched
        // for it.
        WebView web = findWebView(page);
        waitFor("the welfare page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "ss-web-app/benefits-page?"));
        // The first seeded box (300 s) counts down from config/v2/welfare.
        View box = page.findViewById(R.id.welfareBoxView);
        // The pattern matches minutes 00 to 05 followed by seconds 00 to 59. A 300-second start
        // shows as 05:00 and then falls from there, so any tick of the countdown matches.
        waitFor("the box countdown", () -> texts(box).stream().anyMatch(t -> t.matches("0[0-5]:[0-5]\\d")));
    }

    @Test
    public void bookAddedThroughTheShelfCallShowsOnTheShelfTabAndOpensWhereItWasRead() {
        HomeActivity home = openHome();
        // Read to chapter 2.
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records the started intent, so the reader is built from that intent by
        // hand.
        ReaderNavigator.openBook(app, "102", "书架");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = reader.findViewById(io.legado.app.R.id.tv_read_chapter_title);
        waitFor("chapter 1", () -> "第一章 老街".contentEquals(title.getText()));
        reader.findViewById(io.legado.app.R.id.tv_read_next).performClick();
        waitFor("chapter 2", () -> "第二章 邻居".contentEquals(title.getText()));
        // Waits for a history add with chapter 2002, which means the reading place was saved
        // before the book is shelved.
        waitFor("the place kept", () -> server.requests().stream().anyMatch(r ->
                r.path.equals("userInfo/userHistory/add") && "2002".equals(r.params.get("chapterId"))));
        boolean[] added = new boolean[1];
        // Sets the flag only when the shelf call reports success, so a failed add makes the wait
        // time out.
        BookShelfApi.addBook("102", "", data -> added[0] = data.isSuccess());
        waitFor("the book to go on the shelf", () -> added[0]);
        tapTab(home, 3);

        assertTrue(shownTab(home) instanceof BookCaseFragment);
        View page = shownTab(home).getView();
        // The list is looked up again on each check, because it may not exist until the shelf
        // fragment has loaded.
        waitFor("the shelf", () -> page.findViewById(R.id.recycler_view) != null
                && texts(page.findViewById(R.id.recycler_view)).contains("城南旧事簿"));
        assertTrue(texts(page.findViewById(R.id.recycler_view)).contains("添加书籍"));

        // Tapping the book opens the reader at chapter 2.
        RecyclerView shelf = page.findViewById(R.id.recycler_view);
        // Taps every child whose texts include the title. The intent read next is the one that tap
        // started.
        for (int i = 0; i < shelf.getChildCount(); i++) {
            if (texts(shelf.getChildAt(i)).contains("城南旧事簿")) {
                shelf.getChildAt(i).performClick();
            }
        }
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The intent carries the saved chapter id, so the reader resumes at chapter 2 and not at
        // the start.
        assertEquals("2002", opened.getStringExtra("chapter_id"));
        ReadBookActivity again = Robolectric.buildActivity(ReadBookActivity.class, opened).setup().get();
        TextView shown = again.findViewById(io.legado.app.R.id.tv_read_chapter_title);
        waitFor("chapter 2 again", () -> "第二章 邻居".contentEquals(shown.getText()));
    }

    @Test
    public void mineTabShowsTheVisitorsHeaderAndTheVipOfferForANonVip() {
        HomeActivity home = openHome();
        tapTab(home, 4);

        assertTrue(shownTab(home) instanceof MineInfoFragment);
        View page = shownTab(home).getView();
        // Waits for the price text, which shows that the VIP offer has loaded.
        waitFor("the VIP price", () -> texts(page).contains("￥12.8元开通"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.mine_open_membership_account)));
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.mine_no_ad_vip)));
        // A visitor's header asks to sign in.
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.mine_login_registration)));
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.mine_synchronize_reading_records_login)));
    }

    @Test
    public void routerExtraOnANewIntentSelectsTheMineTab() {
        HomeActivity home = openHome();
        // The recommend route in openHome leaves the pager at tab 0.
        assertEquals(0, home.viewPager.getCurrentItem());

        // newIntent delivers the intent to the running activity, which switches to tab 4 when it
        // reads the mine route.
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("router", "/home/page_mine"));
        idle(300);
        assertEquals(4, home.viewPager.getCurrentItem());
        assertTrue(shownTab(home) instanceof MineInfoFragment);
        // The navigation highlights the same tab.
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        // The navigation's selected title has to match the pager's tab, with the old tab no longer
        // selected.
        assertTrue(navigation.getLayoutManager().findViewByPosition(4).findViewById(R.id.tv_home_navigation_title).isSelected());
        assertFalse(navigation.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_home_navigation_title).isSelected());
    }

    /** Runs the main looper with its clock at about real-time pace until the condition holds. */
    @Test
    public void backAsksBeforeLeavingAndContinueOpensTheWelfareTab() {
        HomeActivity home = openHome();
        // Back does not finish the activity. It shows an exit dialog instead.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(home.getString(R.string.exit_title)));
        assertFalse(home.isFinishing());

        // Continue closes the dialog and switches to the welfare tab, and the activity stays open.
        dialog.findViewById(R.id.ivContinue).performClick();
        idle(300);
        assertFalse(dialog.isShowing());
        assertTrue(shownTab(home) instanceof WelfareFragment);
        assertFalse(home.isFinishing());
    }

    /**
     * Waits for the condition against a 20-second real-time deadline taken from System.nanoTime.
     * The condition is checked first, so one that already holds returns without idling. Each round
     * runs 100 ms of looper time and sleeps 100 ms. When the deadline passes, fail throws, which
     * ends the loop.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            idle(100);
        }
    }

    private static void idle(long millis) {
        // Steps in 100 ms slices, so the count rounds up: 300 gives 3 slices, 250 also gives 3
        // (after 0, 100 and 200), 50 gives 1, and 0 gives none.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives work off the main thread, such as network responses, time
                // to post its results before the next slice runs them.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops idling early, instead of ignoring the
                // interrupt.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Searches depth first and returns the first WebView it finds, or null when the tree contains
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the trimmed, non-empty texts of the visible TextViews in depth-first order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // A view that is not VISIBLE (INVISIBLE or GONE) is skipped together with all of its
        // children. A null view is skipped as well, so a view that has not been created yet yields
        // an empty list.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Drives the legacy reader against the shared server. Each test starts ReadActivity through its
 * own static starter from a throwaway host activity, takes the intent that call recorded on the
 * application, and builds the reader from that intent. The page view's first child holds the title
 * at index 0 and the body at index 1. The first test checks book 102's first chapter, its catalog
 * and the next chapter. The second test signs in two users with 20 and 5 coupons: one buys a
 * 10-coupon chapter and also checks the read-time task, the other gets the top-up dialog.
 */
package com.zenvalor.read.read;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.UserApi;
import app.user.UserSession;

/**
 * The legacy reader started with a book: chapter 1 and the catalog show, next shows chapter 2; a paid
 * chapter is bought with the user's coupons, or refused when they are short; the read-time task's gold
 * and progress.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    @Test
    public void showsTheChapterAndCatalogAndGoesToTheNext() {
        TestHost.server();
        BookBean bean = new BookBean();
        bean.setBookId(102);
        // start only records the intent on the host; building the reader from that recorded intent
        // gives it the extras start put in.
        ReadActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), bean);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();

        // The lookups below assume that child 0 of the page view is the current page, with the
        // title as its first child and the body as its second.
        ViewGroup page = (ViewGroup) ((ViewGroup) reader.findViewById(R.id.pv_read)).getChildAt(0);
        TextView title = (TextView) page.getChildAt(0);
        TextView text = (TextView) page.getChildAt(1);
        RecyclerView catalog = reader.findViewById(R.id.read_rv_section);
        TestHost.waitFor("chapter 1", () -> "第一章 老街".contentEquals(title.getText()));
        assertEquals("老街的石板路被雨水洗得发亮。", text.getText().toString());
        // The server's catalog for book 102 has six sections.
        assertEquals(6, catalog.getAdapter().getItemCount());

        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        TestHost.waitFor("chapter 2", () -> "第二章 邻居".contentEquals(title.getText()));
    }

    /** A signed-in user holding the coupons the server granted, as the app refreshes them. */
    private static void signInWithCoupons(String mobile, int coupons) {
        TestHost.signIn(mobile);
        // Coupons are granted on the server under the signed-in user's id. The session learns them
        // only after refreshUserInfo answers, hence the wait on the session's value.
        TestHost.server().grantCoupons(UserSession.getInstance().getUserInfoId(), coupons);
        UserApi.refreshUserInfo(null);
        TestHost.waitFor("the coupons", () -> UserSession.getInstance().getUserInfoVo().getCoupons() == coupons);
    }

    /** The reader at 山海行's paid chapter 3 (10 coupons). */
    private static ReadActivity openPaidChapter() {
        BookBean bean = new BookBean();
        bean.setBookId(101);
        // Opens book 101 directly at section 3 with section id "1003" instead of at its first
        // chapter.
        ReadActivity.startAtSection(Robolectric.buildActivity(Activity.class).setup().get(), bean, 3, "1003");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidChapterIsBoughtWithCouponsAndRefusedWhenTheyAreShort() {
        // The first user starts with 20 coupons, enough for the 10-coupon chapter.
        signInWithCoupons("13800000243", 20);
        ReadActivity reader = openPaidChapter();
        ViewGroup page = (ViewGroup) ((ViewGroup) reader.findViewById(R.id.pv_read)).getChildAt(0);
        TestHost.waitFor("the bought chapter", () -> page != null
                && "雨下了一夜，客栈里灯火未熄。".contentEquals(((TextView) page.getChildAt(1)).getText()));
        UserApi.refreshUserInfo(null);
        // 20 granted minus the chapter's 10 leaves 10, which shows the purchase was charged
        // exactly once.
        TestHost.waitFor("10 coupons left", () -> UserSession.getInstance().getUserInfoVo().getCoupons() == 10);
        // The read-time task: no gold yet, then a minute read counts toward its 30 minutes.
        TextView gold = reader.findViewById(R.id.tvGold);
        TestHost.waitFor("the task's gold", () -> "0金币".contentEquals(gold.getText()));
        // This advances the main looper's clock by a minute, so the reader's timed work runs
        // without a real minute passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        ProgressBar progress = reader.findViewById(R.id.progress);
        // The progress bar reads 3 after that one simulated minute.
        TestHost.waitFor("a minute's progress", () -> progress.getProgress() == 3);

        // A new number with only 5 coupons, below the chapter's price of 10.
        signInWithCoupons("13800000244", 5);
        ReadActivity refused = openPaidChapter();
        TestHost.waitFor("the top-up dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.my_coupons) != null);
        // The dialog shows the chapter's price and the user's balance side by side: 10 needed, 5
        // held.
        assertEquals("10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.coupons)).getText().toString());
        assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.my_coupons)).getText().toString());
        ViewGroup locked = (ViewGroup) ((ViewGroup) refused.findViewById(R.id.pv_read)).getChildAt(0);
        // The body text stays empty, so none of the unbought chapter is shown.
        assertEquals("", ((TextView) locked.getChildAt(1)).getText().toString());
    }
}

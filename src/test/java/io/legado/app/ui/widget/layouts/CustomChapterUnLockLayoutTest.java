/*
 * Checks the unlock panel the reader shows over a locked chapter, against the stub server whose
 * request log is emptied before each test. A visitor sees the login label, and tapping it sends no
 * unlock. Coupons unlock only once the account holds enough. A money purchase whose payment comes
 * back unpaid leaves the chapter locked. A reward video unlocks only when it is watched past its
 * length, not when it is closed early.
 */
package io.legado.app.ui.widget.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.GetCodeApi;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import io.legado.app.R;
import io.legado.app.ui.book.read.ReadBookActivity;
import stubserver.StubServer;
import util.ReaderNavigator;

/** The locked-chapter panel under a locked chapter: login prompt, coupons, money, reward video. */
@RunWith(RobolectricTestRunner.class)
public class CustomChapterUnLockLayoutTest {

    private final StubServer server = TestHost.server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheOtherTestsRequests() {
        // Counts such as unlockRequests start from 0 only because the log is emptied here.
        server.clearRequests();
    }

    /** Signs a phone number in as the login page does (its account is new: no coupons, nothing bought). */
    private long signIn(String mobile) {
        TestHost.signIn(mobile);
        // Clears the invented-login flag, the opposite of what the visitor test sets.
        UserSession.getInstance().setInventedLogin(false);
        return UserSession.getInstance().getUserInfoId();
    }

    /** The reader opened at the chapter, once the unlock panel has its offer. */
    private ReadBookActivity open(String bookId, String chapterId) {
        ReaderNavigator.openReader(app, bookId, chapterId, "书架", "");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // An empty top-left label means the offer has not arrived yet. Any text means the panel is
        // ready for assertions.
        TestHost.waitFor("the unlock offer", () -> text(reader, R.id.top_left_tv).length() > 0);
        return reader;
    }

    private static String text(ReadBookActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    private long unlockRequests() {
        // Counts batch-unlock calls, rather than just detecting one, so a test can assert that
        // none was sent.
        return server.requests().stream().filter(r -> r.path.equals("api/book/chapter/batchUnlock/v4")).count();
    }

    @Test
    public void aVisitorIsAskedToLogIn() {
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() > 0);
        // The flag is set before the reader opens, unlike signIn, which clears it.
        UserSession.getInstance().setInventedLogin(true);

        ReadBookActivity reader = open("101", "1003");
        assertEquals("", text(reader, R.id.tv_read_chapter_content));
        assertEquals("登录后解锁章节", text(reader, R.id.top_left_tv));
        assertEquals(View.GONE, reader.findViewById(R.id.ll_bot).getVisibility());
        reader.findViewById(R.id.top_left_tv).performClick();
        // Idling runs the click's queued work, so any unlock request it would send is made before
        // the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unlockRequests());
    }

    @Test
    public void couponsUnlockWhenTheyCoverThePriceAndMoneyStaysUnpaid() {
        long user = signIn("13800000011");
        ReadBookActivity reader = open("101", "1003");
        assertEquals("余额不足，充值书券", text(reader, R.id.bot_right_tv));
        reader.findViewById(R.id.bot_right_tv).performClick();
        // 300 ms of main-looper time lets the click's work run. Without coupons it must still send
        // no unlock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, unlockRequests());

        // Ten coupons match the price shown next. The reader is opened again so the panel reads
        // the new balance.
        server.grantCoupons(user, 10);
        reader = open("101", "1003");
        assertEquals("解锁本章（10）书券", text(reader, R.id.bot_right_tv));
        reader.findViewById(R.id.bot_right_tv).performClick();
        // A final copy for the lambda, since reader is reassigned.
        ReadBookActivity unlocked = reader;
        TestHost.waitFor("the unlocked text", () -> text(unlocked, R.id.tv_read_chapter_content).equals("雨下了一夜，客栈里灯火未熄。"));
        assertEquals(View.GONE, reader.findViewById(R.id.read_unlock_layout).getVisibility());

        // The whole book by money: the order goes to payment, which answers unpaid, and the user is
        // told so; the chapter stays locked.
        reader = open("103", "3002");
        assertEquals("9.9元解锁全书", text(reader, R.id.bot_left_tv));
        reader.findViewById(R.id.bot_left_tv).performClick();
        TestHost.waitFor("the order", () -> server.requests().stream().anyMatch(r -> r.path.equals("order/createPay/v2")));
        TestHost.waitFor("the unpaid payment", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening after the unpaid order must show no text and the panel still visible.
        reader = open("103", "3002");
        assertEquals("", text(reader, R.id.tv_read_chapter_content));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_unlock_layout).getVisibility());
    }

    /** The reward video's close button (the ad stand-in's view described "close"). */
    private static View closeButton(ReadBookActivity reader) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window by content description, because the video covers the
        // activity's content view rather than sitting in the panel.
        reader.getWindow().getDecorView().findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void aWatchedRewardVideoUnlocksAndOneClosedEarlyDoesNot() throws InterruptedException {
        signIn("13800000012");
        ReadBookActivity reader = open("101", "1004");
        assertEquals("视频解锁（2章）", text(reader, R.id.top_left_tv));

        reader.findViewById(R.id.top_left_tv).performClick();
        TestHost.waitFor("the reward video", () -> closeButton(reader) != null);
        // One second is short of the 3000 ms the placeholder video plays, so the close below comes
        // early and must not unlock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        closeButton(reader).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, unlockRequests());
        assertEquals("", text(reader, R.id.tv_read_chapter_content));

        // The loader takes one request for a code a second.
        Thread.sleep(1100);
        reader.findViewById(R.id.top_left_tv).performClick();
        TestHost.waitFor("the reward video", () -> closeButton(reader) != null);
        // Four seconds passes the 3000 ms video end, so the reward is earned before the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        closeButton(reader).performClick();
        TestHost.waitFor("the unlocked text", () -> text(reader, R.id.tv_read_chapter_content).equals("守关的老兵认得他父亲的刀。"));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("api/book/chapter/batchUnlock/v4")
                && "6".equals(r.params.get("unlockType"))));
        assertFalse(reader.findViewById(R.id.read_unlock_layout).getVisibility() == View.VISIBLE);
        // The wait shown while the video's chapters unlock is gone.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown != null && shown.isShowing());
    }
}

/*
 * Exercises the home pop-ups that follow the update check. Each test starts a session, seeds the
 * stub server with VIP or give-VIP state, then builds the home activity through openHome and polls
 * for dialogs or pending flags that appear asynchronously. Three paths are covered: an expiry
 * notice for a signed-in VIP ending in a day, a give-VIP dialog whose cover click sends a visitor
 * to the login page with the offer key, and an offer that leaves a pending flag for the reader,
 * whose pop-up then shelves a book through the server. Server state is always seeded before
 * openHome.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.GetCodeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import helper.PendingActionManager;
import io.legado.app.ui.book.read.ReadBookActivity;
import util.ReaderNavigator;
import stubserver.StubServer;

/**
 * The home pop-up chain past the update check (the seeded release is no newer): a VIP about to
 * end gets the expiry notice; a visitor offered a give-VIP pop-up who takes it goes to the login page;
 * a user given a push-book type gets the push-book pop-up in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeVipPopUpTest {

    private final StubServer server = TestHost.server();

    @Test
    public void aVipEndingTomorrowGetsTheExpiryNotice() {
        String mobile = "13800000619";
        UserSession.getInstance().setUserAgree(true);
        TestHost.signIn(mobile);
        // The VIP end is formatted as yyyy-MM-dd HH:mm:ss in the default time zone, one day ahead:
        // 24 * 3600_000L is 86,400,000 ms added to the current time.
        server.grantVip(UserSession.getInstance().getUserInfoId(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 24 * 3600_000L)));

        openHome();
        // iv_vip_pop_image picks out the expiry notice's layout among any dialogs shown.
        TestHost.waitFor("the expiry notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_vip_pop_image) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aVisitorTakingTheGiveVipOfferGoesToLoginWithTheKey() {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setUserAgree(true);
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
        // The offer is seeded for the visitor id with the key gift-7, which must come back as the
        // login intent's vip_key extra.
        server.offerGiveVip(server.visitorUserId(), 12, "gift-7");

        openHome();
        TestHost.waitFor("the give-VIP dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ivBookCover) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ivBookCover).performClick();

        // A one-element array lets the lambda store the intent it polls, since captured locals
        // must be effectively final; each poll consumes the next started intent, so starts of
        // other pages are passed over until the login page's appears.
        Intent[] started = new Intent[1];
        TestHost.waitFor("the login page", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && started[0].getComponent() != null && LoginActivity.class.getName().equals(started[0].getComponent().getClassName()));
        assertTrue(started[0].getBooleanExtra("receiveVip", false));
        assertEquals("gift-7", started[0].getStringExtra("vip_key"));
        // Accepting the offer also has to close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPushBookUserGetsTheBooksInTheReaderAndShelvesOne() {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setUserAgree(true);
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
        // Offer 11 with an empty key leads to no home dialog being awaited; the test instead polls
        // the pending action manager for the reader's flag.
        server.offerGiveVip(server.visitorUserId(), 11, "");

        openHome();
        // The reader is opened only after this flag is pending, so it is set when the reader
        // starts.
        TestHost.waitFor("the reader's push-book flag", () -> PendingActionManager.getInstance().isPending("ReadBookActivity", 4096));
        ReaderNavigator.openBook(app, "102", "书架");
        // openBook only starts an intent, which Robolectric records but does not launch, so the
        // reader is built from the next started intent.
        Robolectric.buildActivity(ReadBookActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        TextView[] add = new TextView[1];
        TestHost.waitFor("the push-book pop-up's books", () -> ShadowDialog.getLatestDialog() != null
                && (add[0] = ShadowDialog.getLatestDialog().findViewById(R.id.add_book_self)) != null);
        assertEquals("+书架", add[0].getText().toString());
        add[0].performClick();
        // The wait ends when the button text turns to 已加入; the stub server's request log is then
        // checked for a user/bookshelf/save call.
        TestHost.waitFor("the book on the shelf", () -> "已加入".contentEquals(add[0].getText()));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("user/bookshelf/save")));
    }

    /**
     * Builds and sets up the home activity on the recommend route, the same start the
     * update-dialog test uses.
     */
    private void openHome() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("router", "/home/page_recommend")).setup();
    }
}

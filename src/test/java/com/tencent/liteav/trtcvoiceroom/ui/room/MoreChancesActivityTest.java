/*
 * Signs a user in on the voice-room server, grants 100 coupons, and refreshes the user info until
 * the session shows them. Then it opens the chances page by route. It buys the first package and
 * waits for the new chance count and the remaining coupons. Next it picks the second package,
 * which costs more than is left, and expects a toast naming the VIP page's route.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.liteav.trtcvoiceroom.R;
import com.zenvalor.module.chat.activity.CircleScreens;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import api.UserApi;
import app.user.UserSession;

/** The mic-chances shop exchanges coupons for chances at each package's price; too few coupons open the VIP page's route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MoreChancesActivityTest {

    @Test
    public void couponsBuyChancesAndTooFewOpenTheVipPage() {
        CircleScreens.signIn(VoiceRooms.server, "13800000177");
        VoiceRooms.server.grantCoupons(UserSession.getInstance().getUserInfoId(), 100);
        UserApi.refreshUserInfo(data -> { });
        // Coupons granted on the server reach the session only through the asynchronous refresh,
        // so the test polls the session until it holds 100.
        TestHost.waitFor("the coupons", () -> UserSession.getInstance().getUserInfo().getUserInfoVo().getCoupons() == 100);

        MoreChancesActivity page = TestHost.open("/room_/page_more_chances", MoreChancesActivity.class);
        RecyclerView packages = page.findViewById(R.id.chances_rlv);
        // Waiting for position 1 to be bound means both packages are on screen before they are
        // read or clicked.
        TestHost.waitFor("the packages", () -> packages.findViewHolderForAdapterPosition(1) != null);
        // each package shows its price
        assertTrue(VoiceRooms.shows(packages.findViewHolderForAdapterPosition(0).itemView, "30书券"));
        assertTrue(VoiceRooms.shows(packages.findViewHolderForAdapterPosition(1).itemView, "300书券"));
        // Selects the first package, then exchanges it.
        packages.findViewHolderForAdapterPosition(0).itemView.performClick();
        page.findViewById(R.id.exchange_bt).performClick();
        // Spending 30 of the 100 coupons leaves 70.
        TestHost.waitFor("the chances bought", () -> VoiceRooms.shows(page.findViewById(R.id.connect_chances), "普通连麦机会：4")
                && VoiceRooms.shows(page.findViewById(R.id.remain_coupons), "70书券"));

        // The second package costs 300, more than the 70 coupons left, so the exchange turns to
        // the VIP route instead.
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        // With ARouter's debug mode on, the test expects the navigation to leave a toast that
        // names the path, which the wait below reads.
        ARouter.openDebug();
        page.findViewById(R.id.exchange_bt).performClick();
        TestHost.waitFor("the VIP page's route", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/mine/page_mine_vip"));
    }
}

package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

/** The gold exchange page: welfare gold buys VIP days, which the mine tab shows; short gold is refused. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoldTest {

    private final StubServer server = TestHost.server();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void welfareGoldBuysVipDaysShownOnTheMineTabAndShortGoldIsRefused() {
        signIn("13800000031");
        // Gold from the welfare page's shake task, five times 20: one VIP day's worth (100).
        for (int i = 0; i < 5; i++) {
            post("book/task/finishTask", Map.of("id", 3));
        }
        TestHost.waitFor("the gold", () -> server.requests().stream().filter(r -> r.path.equals("book/task/finishTask")).count() == 5);

        Activity_ExchangeGold page = openExchange();
        // A second page open on the same balance, left behind by the exchange on the first.
        Activity_ExchangeGold stale = openExchange();
        assertEquals("100", text(page, R.id.tvBottomLeftText));
        assertTrue(exchangeButton(page, 0).isEnabled());
        // Seven days cost 700 gold: more than the user has.
        assertFalse(exchangeButton(page, 1).isEnabled());

        String tomorrow = LocalDate.now().plusDays(1).toString();
        exchangeButton(page, 0).performClick();
        TestHost.waitFor("the balance to drop", () -> "0".equals(text(page, R.id.tvBottomLeftText)));
        TestHost.waitFor("the rows rebound", () -> !exchangeButton(page, 0).isEnabled());

        exchangeButton(stale, 0).performClick();
        TestHost.waitFor("the refusal", () -> "金币不足，无法兑换".equals(ShadowToast.getTextOfLatestToast()));

        // The splash has had the privacy consent before it hands on to the home screen.
        UserSession.getInstance().setUserAgree(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("router", "/home/page_mine")).setup().get();
        TestHost.waitFor("the VIP days on the mine tab", () -> home.findViewById(R.id.validityTime) != null
                && text(home, R.id.validityTime).startsWith("\u3021会员于"));
        String shown = text(home, R.id.validityTime);
        // One day from the exchange (the refused one added none).
        assertTrue(shown, shown.startsWith("\u3021会员于" + tomorrow)
                || shown.startsWith("\u3021会员于" + LocalDate.now().plusDays(1)));
    }

    private Activity_ExchangeGold openExchange() {
        Activity_ExchangeGold page = Robolectric.buildActivity(Activity_ExchangeGold.class,
                new Intent(app, Activity_ExchangeGold.class)).setup().get();
        TestHost.waitFor("the VIP products", () -> {
            RecyclerView list = page.findViewById(R.id.recycleViewExchange);
            return list != null && list.getChildCount() == 2;
        });
        return page;
    }

    private static View exchangeButton(Activity_ExchangeGold page, int row) {
        return ((RecyclerView) page.findViewById(R.id.recycleViewExchange)).getChildAt(row).findViewById(R.id.tvChange);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in by phone and code; a new number is a new account, with no gold and no VIP. */
    private void signIn(String mobile) {
        TestHost.signIn(mobile);
    }

    private static void post(String path, Map<String, Object> params) {
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(path).json(params).request(ignored());
    }

    private static OnHttpListener<HttpData<Object>> ignored() {
        return new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
            }

            @Override
            public void onFail(Exception e) {
            }
        };
    }
}

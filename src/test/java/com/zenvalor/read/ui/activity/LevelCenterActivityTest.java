/*
 * Signs a user in by phone code through the stub server, opens the level centre by route, and
 * checks its level texts and first reward before claiming it. Sign-in runs in steps that must keep
 * their order: the code request, a wait until the stub server holds the code, the login with that
 * code, and a wait until the session's mobile matches. Reward rows are read through the recycler's
 * layout manager, whose findViewByPosition gives null until a row is laid out, so every reward
 * check polls on it.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.http.api.GetCodeApi;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LevelCenterActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Returns null for a row that is not laid out yet, so callers poll on it.
     */
    private static View reward(LevelCenterActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsTheUsersLevelAndClaimsItsReward() {
        // The level centre asks for a signed-in user (its route's extra): sign in by phone and code.
        String mobile = "13800000001";
        // The code request's answer is ignored; the stub server's smsCode is polled instead, which
        // becomes non-null once a code has been issued.
        EasyHttp.post(ApplicationLifecycle.getInstance()).api(new GetCodeApi().setUserMobile(mobile))
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
        TestHost.waitFor("the code", () -> server.smsCode(mobile) != null);
        UserApi.login(RuntimeEnvironment.getApplication(), "1", mobile, server.smsCode(mobile), null, "1", null, null);
        // getUserInfo is null before the login lands, so it is checked before the mobile is read.
        TestHost.waitFor("the sign-in", () -> mobile.equals(UserSession.getInstance().getUserInfo() == null ? null : UserSession.getInstance().getUserInfo().getUserInfoVo().getMobile()));

        LevelCenterActivity activity = TestHost.open("/home/page_level_center", LevelCenterActivity.class);
        TestHost.waitFor("the levels", () -> reward(activity, 0) != null);
        assertEquals("1", ((TextView) activity.findViewById(R.id.level_text)).getText().toString());
        // At level 1 the previous-level block is gone and the next level reads 2.
        assertEquals(View.GONE, activity.findViewById(R.id.prev_level_layout).getVisibility());
        assertEquals("2", ((TextView) activity.findViewById(R.id.next_level_text)).getText().toString());
        assertEquals("10金币", ((TextView) reward(activity, 0).findViewById(R.id.reward_name)).getText().toString());

        TextView claim = reward(activity, 0).findViewById(R.id.get_bt);
        claim.performClick();
        // Row 0 is fetched again on each poll, and the claim counts as done once its button is
        // disabled.
        TestHost.waitFor("the claim", () -> !reward(activity, 0).findViewById(R.id.get_bt).isEnabled());
        assertEquals(activity.getString(R.string.level_reward_claimed),
                ((TextView) reward(activity, 0).findViewById(R.id.get_bt)).getText().toString());
        // The request log must hold a getGrownReward call with rewardId 101; findFirst().get()
        // throws if no such request was made.
        assertEquals("101", server.requests().stream().filter(r -> r.path.equals("user/grown/getGrownReward"))
                .findFirst().get().params.get("rewardId"));
    }
}

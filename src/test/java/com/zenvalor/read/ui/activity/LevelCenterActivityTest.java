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

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LevelCenterActivityTest {

    private final StubServer server = TestHost.server();

    private static View reward(LevelCenterActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsTheUsersLevelAndClaimsItsReward() {
        UserApi.login(RuntimeEnvironment.getApplication(), "3", null, null, "test-device", "3", null, null);
        TestHost.waitFor("visitor login", () -> UserSession.getInstance().getUserInfoId() > 0);

        LevelCenterActivity activity = TestHost.open("/home/page_level_center", LevelCenterActivity.class);
        TestHost.waitFor("the levels", () -> reward(activity, 1) != null);
        assertEquals("2", ((TextView) activity.findViewById(R.id.level_text)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.prev_level_text)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.next_level_text)).getText().toString());
        assertEquals("20金币", ((TextView) reward(activity, 0).findViewById(R.id.reward_name)).getText().toString());

        TextView claim = reward(activity, 0).findViewById(R.id.get_bt);
        claim.performClick();
        TestHost.waitFor("the claim", () -> !reward(activity, 0).findViewById(R.id.get_bt).isEnabled());
        assertEquals(activity.getString(R.string.level_reward_claimed),
                ((TextView) reward(activity, 0).findViewById(R.id.get_bt)).getText().toString());
        assertEquals("201", server.requests().stream().filter(r -> r.path.equals("user/grown/getGrownReward"))
                .findFirst().get().params.get("rewardId"));
    }
}

/*
 * Signs in as the server's visitor, opens the push settings list through its route, and checks the
 * stored switch states: the first row on and the third off. Turning the first switch off must send
 * an update to sysUserPushConfig/update, and a newly opened settings page must then show it off,
 * so the state comes back from the server rather than from the first page.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.widget.layout.SettingBar;
import com.zenvalor.base.widget.view.SwitchButton;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Returns the laid-out view at that position, or null until the list has laid it out.
     */
    private static View row(PushSettingActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void switchTurnedOffIsStoredAndShowsOffWhenOpenedAgain() {
        UserApi.login(org.robolectric.RuntimeEnvironment.getApplication(), "3", null, null, "test-device", "3", null, null);
        // login returns before its answer, so this waits for the session to hold the visitor's id.
        TestHost.waitFor("visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());

        PushSettingActivity activity = TestHost.open("/model_user_setting/push_setting", PushSettingActivity.class);
        // A view at position 2 means at least three rows are laid out, so rows 0 and 2 can be
        // read.
        TestHost.waitFor("push settings", () -> row(activity, 2) != null);
        assertEquals("书架更新提醒", ((SettingBar) row(activity, 0).findViewById(R.id.setting_title)).getLeftView().getText().toString());
        SwitchButton first = row(activity, 0).findViewById(R.id.sb_setting_switch);
        assertTrue(first.isChecked());
        assertFalse(((SwitchButton) row(activity, 2).findViewById(R.id.sb_setting_switch)).isChecked());

        first.performClick();
        // Only the arrival of the update is awaited; the second page's fetch is what shows whether
        // it was stored.
        TestHost.waitFor("the update", () -> server.requests().stream().anyMatch(r -> r.path.equals("sysUserPushConfig/update")));

        PushSettingActivity again = TestHost.open("/model_user_setting/push_setting", PushSettingActivity.class);
        TestHost.waitFor("push settings again", () -> row(again, 0) != null);
        assertFalse(((SwitchButton) row(again, 0).findViewById(R.id.sb_setting_switch)).isChecked());
    }
}

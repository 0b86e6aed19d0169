/*
 * Tests the mine page's common-functions widget on its own, placed in a bare AppCompatActivity.
 * After a visitor login, refreshing the read status must show the feedback dot. Tapping the skin
 * entry must start the skin page.
 */
package com.zenvalor.read.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.ui.activity.PersonalitySkinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineCommonFunctionTest {

    private final StubServer server = TestHost.server();

    @Test
    public void feedbackDotShowsForAnUnreadReplyAndSkinOpensTheSkinPage() {
        // Logs in as a visitor with this device id. The wait ends only when the session's user id
        // equals the server's visitor id, so the seeded visitor's data is what the widget reads.
        UserApi.login(RuntimeEnvironment.getApplication(), "3", null, null, "test-device", "3", null, null);
        TestHost.waitFor("visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineCommonFunction functions = new MineCommonFunction(activity);
        activity.setContentView(functions);
        View dot = functions.findViewById(R.id.dot);
        // The dot is hidden before any read status has been fetched.
        assertEquals(View.GONE, dot.getVisibility());

        // The seeded visitor has one feedback whose reply is unread.
        functions.refreshReadStatus();
        // The status arrives from the server, so visibility is waited for rather than checked
        // right after the call.
        TestHost.waitFor("the feedback dot", () -> dot.getVisibility() == View.VISIBLE);

        functions.findViewById(R.id.mine_skin).performClick();
        // Robolectric records the started intent instead of launching it, so the target is checked
        // by class name.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PersonalitySkinActivity.class.getName(), started.getComponent().getClassName());
    }
}

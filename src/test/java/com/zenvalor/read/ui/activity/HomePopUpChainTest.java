/*
 * Drives the home screen under Robolectric against the shared stub server: a release newer than
 * the build is published, a visitor session is started, then the home activity is set up on the
 * recommend route and the test polls until the update dialog appears. The release is published and
 * the login is awaited before the activity is built, so the home screen's checks see both.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.UserApi;
import app.config.AppBuildInfo;
import app.user.UserSession;
import device.DeviceInfo;
import stubserver.StubServer;

/** The home screen's entry pop-ups: a newer release of the app comes first, as the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomePopUpChainTest {

    private final StubServer server = TestHost.server();

    @Test
    public void aNewerReleaseShowsTheUpdateDialog() {
        // The version name and the description published here are the texts the dialog must later
        // show in tv_update_name and tv_update_content.
        server.publishRelease(AppBuildInfo.getApplicationId(), "5.0.0", 5000000, "更快的翻页");
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setUserAgree(true);
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        // Login answers arrive asynchronously, so the session's id is polled until it equals the
        // stub server's visitor id.
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());

        Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("router", "/home/page_recommend")).setup();
        // A latest dialog alone does not end the wait; it must also hold tv_update_name, so a
        // different dialog shown first keeps the test polling.
        TestHost.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("5.0.0", ((TextView) dialog.findViewById(R.id.tv_update_name)).getText().toString());
        assertEquals("更快的翻页", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        // Not a forced update: it can be closed.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update_close).getVisibility());
    }
}

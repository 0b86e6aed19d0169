/*
 * Opens ProfileActivity straight by class with another user's id and the signed-in user as
 * follower, then checks that the container fragment is the plain user profile and that it fills in
 * that user's name, description and fan count from the server.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.ui.fragment.MyProfileFragment;
import com.zenvalor.read.ui.fragment.UserProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;

/** ProfileActivity started by its class: another user's profile shows their data from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void showsAnotherUsersProfile() {
        InteractiveCommentsActivityTest.signIn(TestHost.server(), "13800000121");
        // Narrowed to int because the follower extra is put as an int.
        int me = (int) UserSession.getInstance().getUserInfoId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra(ProfileActivity.EXTRA_USER_ID, 20001)
                .putExtra(ProfileActivity.EXTRA_FOLLOWER_USER_ID, me);
        ProfileActivity page = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        UserProfileFragment profile = (UserProfileFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        // The second check rejects the own-profile fragment type, which another user's id must not
        // get.
        assertTrue(profile != null && !(profile instanceof MyProfileFragment));
        TestHost.waitFor("the profile", () -> "林间书客".equals(profile.nameText.getText().toString()));
        assertEquals("爱读历史和武侠", profile.describeText.getText().toString());
        // The fans label and count are joined by one space; user 20001 is expected to have no
        // fans.
        assertEquals(page.getString(R.string.common_fans) + " 0", profile.fansCountText.getText().toString());
    }
}

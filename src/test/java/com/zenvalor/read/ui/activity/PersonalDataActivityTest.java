/*
 * Edits the signed-in user's own data on PersonalDataActivity, reached from their user page's edit
 * text, and checks that each change reaches the server, the page, the UserSession and other pages
 * that read the session. Dialog inputs are driven through ShadowDialog.getLatestDialog, and
 * activities started by taps are built from the intent InteractiveCommentsActivityTest.next()
 * returns. Each test signs in with its own phone number, so each works on a new account.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.user.UserSession;
import stubserver.StubServer;

/** Editing one's nickname from one's own page; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Tapping the nickname row opens an input dialog; both lookups take the latest dialog, so this
     * relies on the tap showing it at once and no other dialog opening in between.
     */
    private static void enterNickname(PersonalDataActivity data, String text) {
        data.findViewById(R.id.personal_nickname_row).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_message);
        input.setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
    }

    @Test
    public void editsTheNicknameAndRefusesAnEmptyOne() {
        InteractiveCommentsActivityTest.signIn(server, "13800000401");
        long me = UserSession.getInstance().getUserInfoId();
        InteractiveCommentsActivity page = InteractiveCommentsActivityTest.openUserPage(me);
        // On one's own page the info text reads as the edit label, and tapping it starts the
        // personal data page.
        assertEquals(page.getString(R.string.common_edit_info), page.userInfoText.getText().toString());
        page.userInfoText.performClick();
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class, InteractiveCommentsActivityTest.next()).setup().get();

        // Cleared so the check below sees only requests sent after this point.
        server.clearRequests();
        // Two spaces count as empty: a toast is shown and no update request is sent.
        enterNickname(data, "  ");
        assertEquals(data.getString(R.string.people_nickname_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.equals("userDetailsInfo/UserDetails/updateUserDetails")));

        enterNickname(data, "夜读人");
        // The page's nickname view changes only after the save's answer arrives, hence the wait.
        TestHost.waitFor("the save", () -> "夜读人".equals(((TextView) data.findViewById(R.id.personal_nickname)).getText().toString()));
        // The session the mine tab's header reads, and the user page, show the new name.
        assertEquals("夜读人", UserSession.getInstance().getUserInfo().getUserDetailsVo().getNickName());
        // The user page opened before the edit is still live and must pick up the new name, so
        // this waits rather than asserts at once.
        TestHost.waitFor("the user page", () -> "夜读人".equals(page.leftTitleText.getText().toString()));
    }

    @Test
    public void picksAPresetAvatar() {
        InteractiveCommentsActivityTest.signIn(server, "13800000402");
        long me = UserSession.getInstance().getUserInfoId();
        InteractiveCommentsActivity page = InteractiveCommentsActivityTest.openUserPage(me);
        page.userInfoText.performClick();
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class, InteractiveCommentsActivityTest.next()).setup().get();

        data.findViewById(R.id.personal_head_row).performClick();
        // The same intent serves twice: to build the avatar page and, below, as the request whose
        // result is handed back to the personal data page.
        android.content.Intent request = InteractiveCommentsActivityTest.next();
        HeadPortraitPersonalizationActivity avatars = Robolectric.buildActivity(HeadPortraitPersonalizationActivity.class, request).setup().get();
        androidx.recyclerview.widget.RecyclerView female = avatars.findViewById(R.id.female_recycler);
        TestHost.waitFor("the preset avatars", () -> female.getAdapter().getItemCount() == 2);
        // The list is measured and laid out by hand so that a view holder exists at position 1 to
        // be tapped.
        female.measure(0, 0);
        female.layout(0, 0, 1080, 400);
        // Position 1 is the second preset avatar; its URL is the one expected below.
        female.findViewHolderForAdapterPosition(1).itemView.performClick();
        avatars.findViewById(R.id.tv_right).performClick();
        TestHost.waitFor("the save", avatars::isFinishing);

        // The expected head is built from the server's own base URL, so the check holds whatever
        // address the server listens on.
        String preset = server.url() + "pij/placeholder.png?head=f2";
        // Robolectric doesn't route results between activities built separately, so the avatar
        // page's result code and intent are handed to the personal data page by hand.
        org.robolectric.Shadows.shadowOf(data).receiveResult(request, org.robolectric.Shadows.shadowOf(avatars).getResultCode(),
                org.robolectric.Shadows.shadowOf(avatars).getResultIntent());
        // The session the mine tab's header reads holds the new avatar, as the server does.
        assertEquals(preset, UserSession.getInstance().getUserInfo().getUserDetailsVo().getHead());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("userDetailsInfo/UserDetails/updateUserDetails")
                && preset.equals(r.params.get("head"))));
    }

    @Test
    public void aSavedSignatureOutlivesTheSessionsRefresh() {
        InteractiveCommentsActivityTest.signIn(server, "13800000403");
        long me = UserSession.getInstance().getUserInfoId();
        InteractiveCommentsActivity page = InteractiveCommentsActivityTest.openUserPage(me);
        page.userInfoText.performClick();
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class, InteractiveCommentsActivityTest.next()).setup().get();
        data.findViewById(R.id.personal_signature_row).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_input_message)).setText("夜读一卷书");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestHost.waitFor("the save", () -> "夜读一卷书".equals(((TextView) data.findViewById(R.id.personal_signature)).getText().toString()));

        // The session is refreshed from the server, as the home page does: the signature stays.
        boolean[] refreshed = {false};
        // The flag sits in an array so the anonymous callback can set it; only success is handled,
        // so a failed refresh makes the wait time out.
        api.UserApi.refreshUserInfo(new callback.HttpCallback<com.zenvalor.lib.http.model.HttpData<com.zenvalor.base.info.UserInfo>>() {
            @Override
            public void onSucceed(com.zenvalor.lib.http.model.HttpData<com.zenvalor.base.info.UserInfo> result) {
                refreshed[0] = true;
            }
        });
        TestHost.waitFor("the refresh", () -> refreshed[0]);
        // The refreshed session must still carry the saved describe value, not an older one.
        assertEquals("夜读一卷书", UserSession.getInstance().getUserInfo().getUserDetailsVo().getDescribe());
        InteractiveCommentsActivity again = InteractiveCommentsActivityTest.openUserPage(me);
        TestHost.waitFor("the user page's signature", () -> "夜读一卷书".equals(again.describeText.getText().toString()));
        // The agreement flag is set on the session before the home page is built.
        UserSession.getInstance().setUserAgree(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new android.content.Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("router", "/home/page_mine")).setup().get();
        // The home page first shows a fragment tagged ColdSplash; the mine tab is read only once
        // it is gone.
        TestHost.waitFor("the splash ad to go", () -> home.getSupportFragmentManager().findFragmentByTag("ColdSplash") == null);
        // Item 4 of the pager adapter is cast to MineInfoFragment; its userDescView is null until
        // the view exists, hence the null check in the wait.
        com.zenvalor.read.ui.fragment.MineInfoFragment mine = (com.zenvalor.read.ui.fragment.MineInfoFragment) home.fragmentPagerAdapter.getItem(4);
        TestHost.waitFor("the mine tab's signature", () -> mine.userDescView != null && "夜读一卷书".equals(mine.userDescView.getText().toString()));
    }
}

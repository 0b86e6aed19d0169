/*
 * Sets up a circle with one member by calling the API directly as two accounts, then signs back in
 * as the owner. As the owner it opens the members tab and removes that member through the row menu
 * and the confirmation dialog. Requests are counted on the stub server to know when each setup
 * call has completed and to check that exactly one removal was sent.
 */
package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.memberNames;
import static com.zenvalor.module.chat.activity.CircleScreens.open;
import static com.zenvalor.module.chat.activity.CircleScreens.requests;
import static com.zenvalor.module.chat.activity.CircleScreens.signIn;
import static com.zenvalor.module.chat.activity.CircleScreens.tap;
import static com.zenvalor.module.chat.activity.CircleScreens.tapInDialog;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.module.chat.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.user.UserSession;
import stubserver.StubServer;

/** The owner removes a member (after the confirmation). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatMemberRemoveTest {

    private final StubServer server = TestHost.server();

    @Test
    public void theOwnerRemovesAMember() {
        // the owner's circle (id 4, after the three seeded ones), and a member who joined it
        signIn(server, "13800000164");
        // Creates the circle through HttpApi instead of the screens; the callback does nothing,
        // and completion is detected by counting requests on the server.
        HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/circle/create").param("name", "移除测试圈")
                .param("ownerId", UserSession.getInstance().getUserInfoId()).param("summary", "简介").request(data -> { });
        TestHost.waitFor("the circle", () -> requests(server, "chat/circle/create") == 1);
        // Switches to the second account so the follow is recorded for a user other than the
        // owner.
        signIn(server, "13800000165");
        String member = UserSession.getInstance().getUserInfo().getUserDetailsVo().getNickName();
        // Circle id 4 is the one just created.
        HttpApi.with(ApplicationLifecycle.getInstance()).api("chat/circle/follow").param("circleId", 4)
                .param("userId", UserSession.getInstance().getUserInfoId()).request(data -> { });
        TestHost.waitFor("the join", () -> requests(server, "chat/circle/follow") == 1);
        // Signs back in as the owner, because only the owner's detail page gives others' rows the
        // remove option.
        signIn(server, "13800000164");

        ChatGroupDetailsActivity detail = open("/chat_/page_chat_group_info", ChatGroupDetailsActivity.class, "ID", 4);
        // Waits until the header has loaded from the server before switching tabs.
        TestHost.waitFor("the owner", () -> ((android.widget.TextView) detail.findViewById(R.id.tvOwnerName)).getText().toString().equals("移除测试圈"));
        ((ViewPager) detail.findViewById(R.id.pageCircle)).setCurrentItem(1, false);
        TestHost.waitFor("the members tab", () -> detail.findViewById(R.id.memberRecyclerView) != null);
        RecyclerView members = detail.findViewById(R.id.memberRecyclerView);
        TestHost.waitFor("the member", () -> memberNames(members).contains(member));

        // the member row's more button (the owner sees it on others' rows)
        int row = memberNames(members).indexOf(member);
        TestHost.waitFor("the member's row", () -> members.getLayoutManager().findViewByPosition(row) != null);
        tap(members.getLayoutManager().findViewByPosition(row).findViewById(R.id.ivMoreMenu));
        // The more button opens a dialog whose tvDeleteMember entry starts the removal.
        TestHost.waitFor("the menu", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteMember));
        // Removal needs a second confirmation before any request is sent.
        tapInDialog("确定");
        TestHost.waitFor("the member gone", () -> !memberNames(members).contains(member));
        // Exactly one removeFollow request must have been sent.
        assertTrue(requests(server, "chat/circle/removeFollow") == 1);
    }
}

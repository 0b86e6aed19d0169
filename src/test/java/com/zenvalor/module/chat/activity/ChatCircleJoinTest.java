/*
 * Opens the detail of seeded circle 2 and checks its header, counts and gift ranking. It then
 * joins the circle and confirms the user appears on the members tab and on the home's followed
 * list. Finally it leaves the circle and confirms the user is gone again. The detail activity
 * stays open throughout, and the home is built and torn down in the middle.
 */
package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.memberNames;
import static com.zenvalor.module.chat.activity.CircleScreens.nextStarted;
import static com.zenvalor.module.chat.activity.CircleScreens.open;
import static com.zenvalor.module.chat.activity.CircleScreens.shown;
import static com.zenvalor.module.chat.activity.CircleScreens.signIn;
import static com.zenvalor.module.chat.activity.CircleScreens.tap;
import static com.zenvalor.module.chat.activity.CircleScreens.tapInDialog;
import static com.zenvalor.module.chat.activity.CircleScreens.text;
import static com.zenvalor.module.chat.activity.CircleScreens.texts;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatContributionAdapter;
import com.zenvalor.module.chat.bean.ContributionBean;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.user.UserSession;
import stubserver.StubServer;

/** A circle's detail (header, counts, ranking); join it, then leave it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatCircleJoinTest {

    private final StubServer server = TestHost.server();

    @Test
    public void joinsACircleThenLeavesIt() {
        // Signs in as a separate account, so the join starts from a user who is not a member.
        signIn(server, "13800000162");
        // The signed-in nickname is what the members list must contain after joining and must lack
        // after leaving.
        String me = UserSession.getInstance().getUserInfo().getUserDetailsVo().getNickName();
        // The "ID" extra selects the circle; 2 is one of the circles seeded on the stub server.
        ChatGroupDetailsActivity detail = open("/chat_/page_chat_group_info", ChatGroupDetailsActivity.class, "ID", 2);
        TestHost.waitFor("the header", () -> text(detail, R.id.tvOwnerName).equals("玄幻爱好者"));
        assertEquals("修仙升级，谈天说地", text(detail, R.id.tvGroupDesc));
        // shown(...) asserts that each header and count view is actually visible, not just
        // present.
        for (int id : new int[] {R.id.tvOwnerName, R.id.tvGroupDesc, R.id.tvMemberNum, R.id.tvDynamicNum, R.id.tabStrip}) {
            shown(detail.findViewById(id));
        }
        assertEquals("2", text(detail, R.id.tvMemberNum));
        assertEquals("2", text(detail, R.id.tvDynamicNum));
        RecyclerView ranking = detail.findViewById(R.id.contribution_rlv);
        // The ranking is filled asynchronously; three entries are expected from the seed data.
        TestHost.waitFor("the ranking", () -> ranking.getAdapter().getItemCount() == 3);
        List<Long> senders = new ArrayList<>();
        for (ContributionBean sender : ((ChatContributionAdapter) ranking.getAdapter()).getData()) {
            senders.add(sender.getRewarderId());
        }
        // Order matters: the rewarder ids must come back exactly in the server's ranking order.
        assertEquals(Arrays.asList(30001L, 30002L, 10001L), senders);
        shown(ranking);

        // The button's label reflects membership, so it is read only after membership has loaded.
        TestHost.waitFor("the join button", () -> text(detail, R.id.btnComit).equals("加入圈子"));
        tap(detail.findViewById(R.id.btnComit));
        TestHost.waitFor("joined", () -> text(detail, R.id.btnComit).equals("退出圈子"));
        ((ViewPager) detail.findViewById(R.id.pageCircle)).setCurrentItem(1, false);
        TestHost.waitFor("the members tab", () -> detail.findViewById(R.id.memberRecyclerView) != null);
        RecyclerView members = detail.findViewById(R.id.memberRecyclerView);
        TestHost.waitFor("me among the members", () -> memberNames(members).contains(me));
        // ARouter navigation records a started intent; nextStarted() returns it and Robolectric
        // builds and resumes the home with it.
        ARouter.getInstance().build("/chat_/page_chat_home").navigation(RuntimeEnvironment.getApplication());
        ActivityController<ChatHomeActivity> home = Robolectric.buildActivity(ChatHomeActivity.class, nextStarted()).setup();
        ((ViewPager) home.get().findViewById(R.id.chat_home_viewpager)).setCurrentItem(1, false);
        TestHost.waitFor("the followed list", () -> texts(home.get().findViewById(R.id.chat_home_viewpager)).contains("玄幻爱好者"));
        // The home is taken through pause, stop and destroy so that only the detail activity
        // remains for the leave step.
        home.pause().stop().destroy();

        // Leaving asks for confirmation, so 确定 must be tapped before the label changes back.
        tap(detail.findViewById(R.id.btnComit));
        tapInDialog("确定");
        TestHost.waitFor("left", () -> text(detail, R.id.btnComit).equals("加入圈子"));
        // The existing members list must drop the user without the tab being reopened.
        TestHost.waitFor("me gone from the members", () -> !memberNames(members).contains(me));
    }
}

/*
 * Checks that replies and likes on a review reach its author's messages. Another user acts through
 * raw server calls, then the author signs in, the mine tab's badge is compared with the server's
 * unread counts, and the message page's tabs are read through their adapters. unread and the
 * inline getMessageCount call ask the server directly, so the badge and lists are checked against
 * its numbers rather than fixed ones. Opening a reply must mark it read, after which the count
 * drops by one and the badge hides on resume.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.bean.Comment;
import com.zenvalor.read.bean.MsgCountBean;
import com.zenvalor.read.ui.adapter.CommentReplyAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.UserSession;
import callback.HttpCallback;
import com.zenvalor.read.ui.fragment.MineInfoFragment;
import net.HttpHelper;
import stubserver.StubServer;

/** A reply to one's review shows among the replies received, unread until it is opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Starts at -1 so the wait can tell no answer yet from a real count of 0; returns the comment
     * count from the message-count answer.
     */
    private static int unread() {
        int[] count = {-1};
        HttpHelper.getMessageCount(0, ApplicationLifecycle.getInstance(), new HttpCallback<HttpData<MsgCountBean>>() {
            @Override
            public void onSucceed(HttpData<MsgCountBean> result) {
                count[0] = result.getData().getCommentCount();
            }
        });
        TestHost.waitFor("the unread count", () -> count[0] >= 0);
        return count[0];
    }

    @Test
    public void aReplyShowsUnreadAndOpeningItMarksItRead() {
        // Another user replies to the seed user's book review (comment 10001) through the server.
        InteractiveCommentsActivityTest.signIn(server, "13800000501");
        // sent becomes true only when the reply's answer has code 0.
        boolean[] sent = {false};
        HttpApi.with(ApplicationLifecycle.getInstance()).api("book/userComment/replyComment")
                .param("parentId", 10001).param("message", "同感，画面感很强")
                .request(new HttpCallback<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        sent[0] = result.getCode() == 0;
                    }
                });
        TestHost.waitFor("the reply", () -> sent[0]);

        // The seed user opens the app at the mine tab: its message badge counts the reply.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        UserSession.getInstance().setUserAgree(true);
        InteractiveCommentsActivityTest.signIn(server, "13800000200");
        // before is the server's comment count for the author, taken after the reply; the badge
        // must show the same number.
        int before = unread();
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("router", "/home/page_mine")).setup();
        TestHost.waitFor("the splash ad to go", () -> home.get().getSupportFragmentManager().findFragmentByTag("ColdSplash") == null);
        // Item 4 of the home pager is taken as the mine fragment.
        MineInfoFragment mine = (MineInfoFragment) home.get().fragmentPagerAdapter.getItem(4);
        TestHost.waitFor("the badge", () -> mine.messageCountView != null && mine.messageCountView.getVisibility() == android.view.View.VISIBLE
                && String.valueOf(before).equals(mine.messageCountView.getText().toString()));

        MessageActivity messages = TestHost.open("/mine/page_mine_message", MessageActivity.class);
        androidx.viewpager.widget.ViewPager pager = messages.findViewById(R.id.vp_home_pager);
        pager.setCurrentItem(1);
        androidx.fragment.app.Fragment tab = ((com.zenvalor.base.adapter.FragmentPagerAdapter<?>) pager.getAdapter()).getItem(1);
        // The tab's view exists only after the pager creates it, so its null check comes before
        // the adapter is read.
        TestHost.waitFor("the replies", () -> tab.getView() != null && adapter(tab).getData().size() == 1);
        Comment reply = adapter(tab).getData().get(0);
        assertEquals("同感，画面感很强", reply.replyCommentContent);
        // readStatus 0 is expected here and 1 after the reply is opened.
        assertEquals(0, reply.readStatus);

        // Opening it marks it read: the count drops by one.
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // The list is measured and laid out at 1080x1920 so that a view holder exists for row 0 to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.waitFor("the read", () -> adapter(tab).getData().get(0).readStatus == 1);
        // The count must fall by exactly one, e.g. from 3 to 2.
        assertEquals(before - 1, unread());
        // Back on the mine tab the badge has gone.
        home.pause().resume();
        TestHost.waitFor("the badge to go", () -> mine.messageCountView.getVisibility() == android.view.View.GONE);
    }

    @Test
    public void aReplyFromTheReviewsPageAndALikeBecomeMessages() {
        InteractiveCommentsActivityTest.signIn(server, "13800000502");
        // The author posts a review with score 0 and text on book 103.
        assertEquals(0, InteractiveCommentsActivityTest.call("book/bookDetailsInfo/score", "bookId", 103, "score", 0,
                "commentContent", "宫墙深深，读来心酸").getCode());
        // The newest review is the first row of the score log, whose data arrives as a list of
        // maps; its id may come as any Number, so intValue is taken.
        Object newest = ((java.util.List<?>) InteractiveCommentsActivityTest.call("book/bookDetailsInfo/userScoreLogList",
                "bookId", 103, "page", 1, "limit", 10).getData()).get(0);
        int review = ((Number) ((java.util.Map<?, ?>) newest).get("id")).intValue();

        // Another user replies on the review's page and likes it.
        InteractiveCommentsActivityTest.signIn(server, "13800000503");
        // The second user replies with parentId set to the review, then saves a comment history
        // entry for it, which the count below expects as one like.
        assertEquals(0, InteractiveCommentsActivityTest.call("book/bookDetailsInfo/comment", "bookId", 103,
                "parentId", review, "commentContent", "同读同叹").getCode());
        assertEquals(0, InteractiveCommentsActivityTest.call("book/userCommentHistory/save", "commentId", review).getCode());

        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
        UserSession.getInstance().setUserAgree(true);
        InteractiveCommentsActivityTest.signIn(server, "13800000502");
        MsgCountBean[] counts = {null};
        HttpHelper.getMessageCount(0, ApplicationLifecycle.getInstance(), new HttpCallback<HttpData<MsgCountBean>>() {
            @Override
            public void onSucceed(HttpData<MsgCountBean> result) {
                counts[0] = result.getData();
            }
        });
        TestHost.waitFor("the unread counts", () -> counts[0] != null);
        // One reply and one like give a comment count and a thumb count of 1 each; the badge must
        // then show getTotalCount.
        assertEquals(1, counts[0].getCommentCount());
        assertEquals(1, counts[0].getThumbCount());
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("router", "/home/page_mine")).setup();
        TestHost.waitFor("the splash ad to go", () -> home.get().getSupportFragmentManager().findFragmentByTag("ColdSplash") == null);
        MineInfoFragment mine = (MineInfoFragment) home.get().fragmentPagerAdapter.getItem(4);
        TestHost.waitFor("the badge", () -> mine.messageCountView != null && mine.messageCountView.getVisibility() == android.view.View.VISIBLE
                && String.valueOf(counts[0].getTotalCount()).equals(mine.messageCountView.getText().toString()));

        MessageActivity messages = TestHost.open("/mine/page_mine_message", MessageActivity.class);
        // The page's action bar must show the message title in its centre text.
        com.zenvalor.base.widget.layout.PageActionBar bar = messages.findViewById(R.id.page_action_bar);
        assertEquals(android.view.View.VISIBLE, bar.centerText.getVisibility());
        assertEquals(messages.getString(R.string.tabs_mine_message), bar.centerText.getText().toString());
        androidx.viewpager.widget.ViewPager pager = messages.findViewById(R.id.vp_home_pager);
        // Tabs 1 and 2 must each hold one row about the review with its text; tab 1 also carries
        // the reply text.
        for (int i = 1; i <= 2; i++) {
            pager.setCurrentItem(i);
            androidx.fragment.app.Fragment tab = ((com.zenvalor.base.adapter.FragmentPagerAdapter<?>) pager.getAdapter()).getItem(i);
            TestHost.waitFor("tab " + i, () -> tab.getView() != null && adapter(tab).getData().size() == 1);
            assertEquals("宫墙深深，读来心酸", adapter(tab).getData().get(0).commentContent);
            if (i == 1) {
                assertEquals("同读同叹", adapter(tab).getData().get(0).replyCommentContent);
            }
        }
    }

    /**
     * getView is null before the pager creates the tab, so callers check it first; the adapter is
     * cast to CommentReplyAdapter.
     */
    private static CommentReplyAdapter adapter(androidx.fragment.app.Fragment tab) {
        return (CommentReplyAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter();
    }
}

/*
 * Tests a user's profile page opened by route with a user id, and holds helpers other test classes
 * call: signIn, openUserPage, next, call, rows, list and openList. Robolectric records started
 * activities rather than launching them, so each helper that opens a page takes the next started
 * intent and builds the activity from it. call sends a raw signed-in request and polls for its
 * answer, letting tests seed follows, reviews and replies without going through screens. The tests
 * check the seeded other user's header and shelf, a follow then unfollow seen in both follow lists
 * and the fans count, and that another user's page lists that user's circles rather than the
 * viewer's.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.GetCodeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

/** A user's page reached from a review: header, follow, fans and following lists, comments. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveCommentsActivityTest {

    /** The seed's other user: three shelf books, one review of each kind. */
    private static final long OTHER = 20001;

    private final StubServer server = TestHost.server();

    /**
     * Signs in by mobile through TestHost; tests in other classes call it with their own server
     * field.
     */
    static void signIn(StubServer server, String mobile) {
        TestHost.signIn(mobile);
    }

    /** Opens the user page the way a review's avatar does: its route with the user's id. */
    static InteractiveCommentsActivity openUserPage(long userId) {
        // Navigation ends in a started intent carrying userId, and the page is built from it so
        // the route's extras reach the activity.
        ARouter.getInstance().build("/model_user_setting/interactive_comments").withLong("userId", userId)
                .navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(InteractiveCommentsActivity.class, next()).setup().get();
    }

    static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each started page is handed out
        // once and a later call waits for a newer start.
        Intent[] started = new Intent[1];
        TestHost.waitFor("a page to open", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The signed-in user's own call to the server, as the app's pages send it; its answer. */
    static HttpData<Object> call(String path, Object... params) {
        com.zenvalor.lib.http.model.http.HttpApi api = com.zenvalor.lib.http.model.http.HttpApi.with(ApplicationLifecycle.getInstance()).api(path);
        // Params alternate name and value, e.g. ("circleId", 3, "userId", id) gives two params;
        // each name must be a String, and an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) {
            api.param((String) params[i], params[i + 1]);
        }
        // The list carries the callback's result back to this thread; only onSucceed adds to it,
        // so the wait ends only on a successful answer.
        java.util.List<HttpData<Object>> answer = new java.util.ArrayList<>();
        api.request(new callback.HttpCallback<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                answer.add(result);
            }
        });
        TestHost.waitFor("the answer of " + path, () -> !answer.isEmpty());
        // The first answer is returned; callers read its code and data.
        return answer.get(0);
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Returns -1 when the list or its adapter is missing, so a caller can tell a list not set
        // up from an empty one with 0 rows.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void showsAnotherUsersNameCountsAndShelf() {
        signIn(server, "13800000101");
        InteractiveCommentsActivity page = openUserPage(OTHER);
        // Waiting on the name means the profile answer has arrived; the other header texts are
        // then read without waiting.
        TestHost.waitFor("the header", () -> "林间书客".equals(page.leftTitleText.getText().toString()));
        assertEquals("爱读历史和武侠", page.describeText.getText().toString());
        assertEquals("0", page.fansCountText.getText().toString());
        assertEquals("3", page.likeCountText.getText().toString());
        // The shelf's visibility is polled on its own rather than assumed from the header.
        TestHost.waitFor("the shelf covers", () -> page.bookShelfLayout.getVisibility() == View.VISIBLE);
        assertEquals("+ " + page.getString(R.string.person_attention), page.userInfoText.getText().toString());
        // tabBeans is polled until it holds three tabs; the second tab's number must then be 3.
        TestHost.waitFor("the tabs", () -> page.tabBeans.size() == 3);
        assertEquals("3", page.tabBeans.get(1).number);
    }

    /** The list of one tab of a follow/fans page, once its rows have loaded. */
    static java.util.List<com.zenvalor.read.bean.SubscriptionBean> list(SubscriptionActivity subs, int tab) {
        // A fragment that is not the fans list is cast to the follow fragment, so any other type
        // throws ClassCastException; a null adapter gives null, which the callers' waits treat as
        // not loaded yet.
        androidx.fragment.app.Fragment f = subs.pagerAdapter.getItem(tab);
        com.zenvalor.read.ui.adapter.SubscriptionAdapter adapter = f instanceof com.zenvalor.read.ui.fragment.SubFansListFragment
                ? ((com.zenvalor.read.ui.fragment.SubFansListFragment) f).adapter
                : ((com.zenvalor.read.ui.fragment.SubFollowFragment) f).adapter;
        return adapter == null ? null : adapter.getData();
    }

    /** Opens a follow/fans page by its own start, as the user page does, and waits for its answer. */
    static SubscriptionActivity openList(Activity from, long userId, int tab) {
        // start gets an empty title; the intent it starts is taken by next() and built into the
        // page.
        SubscriptionActivity.start(from, userId, "", tab);
        SubscriptionActivity subs = Robolectric.buildActivity(SubscriptionActivity.class, next()).setup().get();
        // The list counts as loaded once the fragment's status layout exists and no longer shows
        // loading; rows are then read through list().
        TestHost.waitFor("the list", () -> {
            androidx.fragment.app.Fragment f = subs.pagerAdapter.getItem(tab);
            com.zenvalor.base.widget.StatusLayout status = f instanceof com.zenvalor.read.ui.fragment.SubFansListFragment
                    ? ((com.zenvalor.read.ui.fragment.SubFansListFragment) f).statusLayout
                    : ((com.zenvalor.read.ui.fragment.SubFollowFragment) f).statusLayout;
            return status != null && !status.isLoadingShown();
        });
        return subs;
    }

    private static StubServer server() {
        return TestHost.server();
    }

    @Test
    public void followsAndUnfollows() {
        signIn(server, "13800000102");
        // me is read before the other page opens and is later expected as the follower in their
        // fans list.
        long me = UserSession.getInstance().getUserInfoId();
        InteractiveCommentsActivity page = openUserPage(OTHER);
        // The button is clicked only once the header is visible and not followed, so the click
        // starts a follow rather than an unfollow.
        TestHost.waitFor("the header", () -> page.userInfoText.getVisibility() == View.VISIBLE && !page.followed);

        page.userInfoText.performClick();
        TestHost.waitFor("the follow", () -> page.followed);
        assertEquals(page.getString(R.string.person_followed), page.userInfoText.getText().toString());
        TestHost.waitFor("the fans count", () -> "1".equals(page.fansCountText.getText().toString()));

        // Their fans list shows me; my following list shows them.
        page.findViewById(R.id.llFans).performClick();
        // Tapping the fans area opens the follow page on tab 1, the fans tab; tab 0 holds the
        // following list, as the later openList calls with 0 show.
        SubscriptionActivity fans = Robolectric.buildActivity(SubscriptionActivity.class, next()).setup().get();
        assertEquals(1, fans.viewPager.getCurrentItem());
        // The page's title (the user's name, handed on by the user page) shows.
        assertEquals(View.VISIBLE, fans.actionBar.centerText.getVisibility());
        assertEquals("林间书客", fans.actionBar.centerText.getText().toString());
        // list() is null until the adapter exists, so the null check comes before size().
        TestHost.waitFor("their fans", () -> list(fans, 1) != null && list(fans, 1).size() == 1);
        assertEquals(me, list(fans, 1).get(0).getFollowerUserId());
        SubscriptionActivity following = openList(page, me, 0);
        TestHost.waitFor("my following", () -> list(following, 0).size() == 1);
        assertEquals(OTHER, list(following, 0).get(0).getFollowerUserId());

        // Unfollow through the confirm dialog: gone from both lists.
        page.userInfoText.performClick();
        // Clicking a followed user opens a confirm dialog, and tv_ui_confirm completes the
        // unfollow.
        TestHost.waitFor("the dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestHost.waitFor("the unfollow", () -> !page.followed);
        TestHost.waitFor("the fans count", () -> "0".equals(page.fansCountText.getText().toString()));
        // Fresh list pages are opened after the unfollow, so their rows come from the server's
        // state after the change.
        SubscriptionActivity fansAgain = openList(page, OTHER, 1);
        TestHost.waitFor("their fans", () -> list(fansAgain, 1).isEmpty());
        SubscriptionActivity followingAgain = openList(page, me, 0);
        TestHost.waitFor("my following", () -> list(followingAgain, 0).isEmpty());
    }

    @Test
    public void anotherUsersPageShowsTheirCirclesNotTheViewers() {
        signIn(server, "13800000103");
        // Each user follows a different circle through a raw call, with code 0 expected: the first
        // user circle 3, the viewer circle 1.
        assertEquals(0, call("chat/circle/follow", "circleId", 3, "userId", UserSession.getInstance().getUserInfoId()).getCode());
        // them is the first signed-in user, read before the second sign-in replaces the session.
        long them = UserSession.getInstance().getUserInfoId();
        signIn(server, "13800000104");
        assertEquals(0, call("chat/circle/follow", "circleId", 1, "userId", UserSession.getInstance().getUserInfoId()).getCode());

        InteractiveCommentsActivity page = openUserPage(them);
        // The circle list lives in the page's chat fragment, and its id comes from the chat
        // module's R class.
        RecyclerView circles = page.chatFragment.getView().findViewById(com.zenvalor.module.chat.R.id.circle_rlv);
        // Exactly one circle must load, the page owner's, so the viewer's circle 1 is not among
        // them.
        TestHost.waitFor("their circles", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) circles.getAdapter()).getData().size() == 1);
        assertEquals("悬疑推理社", ((com.zenvalor.module.chat.bean.IFollowCircleBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) circles.getAdapter()).getData().get(0)).getName());
        // Laid out, the list shows the circle.
        circles.measure(0, 0);
        // The list is measured and laid out at 1080x400 so that a view holder can exist for row 0.
        circles.layout(0, 0, 1080, 400);
        assertTrue(circles.findViewHolderForAdapterPosition(0) != null);
    }
}

/*
 * Tests the comments tab of a user's page, opened through InteractiveCommentsActivityTest's
 * sign-in and page helpers. That page has three top tabs, and index 1 holds a CommentAllFragment
 * with four inner tabs: index 0 shows all comments and 1 to 3 each show one kind. kind() selects
 * an inner tab and waits for its rows. The tests cover listing by kind, deleting a paragraph
 * comment on the signed-in user's own page, reporting on another user's page, and deleting one of
 * two reviews posted through the score API, which is then confirmed by reopening the page.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zenvalor.read.TestHost;
import com.zenvalor.read.bean.InteractionCommentBean;
import com.zenvalor.read.ui.fragment.CommentAllFragment;
import com.zenvalor.read.ui.fragment.UserCommentsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** The comments tab of a user's page: all of their comments, each kind on its tab; deleting one's own. */
@RunWith(RobolectricTestRunner.class)
public class UserCommentsFragmentTest {

    /**
     * Shared server, used for sign-in and to read the request log.
     */
    private final StubServer server = TestHost.server();

    /**
     * getItem(tab) is taken to return the same instance the pager shows, since its commentAdapter
     * is what gets awaited. A tab with no comments never satisfies the wait and fails.
     */
    private static UserCommentsFragment kind(CommentAllFragment comments, int tab) {
        comments.viewPager.setCurrentItem(tab);
        UserCommentsFragment f = (UserCommentsFragment) comments.pagerAdapter.getItem(tab);
        TestHost.waitFor("tab " + tab, () -> f.commentAdapter != null && !f.commentAdapter.getData().isEmpty());
        return f;
    }

    @Test
    public void listsTheirCommentsByKindAndDeletesOwnOne() {
        // The seed's user with a review, a chapter and a paragraph comment signs in by phone.
        InteractiveCommentsActivityTest.signIn(server, "13800000200");
        // User 20001's page, seen here by the signed-in account.
        InteractiveCommentsActivity page = InteractiveCommentsActivityTest.openUserPage(20001);
        // Waits for the adapter and three tab entries before selecting the comments tab at index
        // 1.
        TestHost.waitFor("the tabs", () -> page.pagerAdapter != null && page.tabBeans.size() == 3);
        page.viewPager.setCurrentItem(1);
        CommentAllFragment comments = (CommentAllFragment) page.pagerAdapter.getItem(1);
        // The inner adapter has four tabs: all plus three kinds.
        TestHost.waitFor("the comment tabs", () -> comments.pagerAdapter != null && comments.pagerAdapter.getCount() == 4);

        UserCommentsFragment all = kind(comments, 0);
        // The all tab lists each of the three seeded comments.
        assertEquals(3, all.commentAdapter.getData().size());
        // Tab n holds one row of review type n + 1, so tab 1 is type 2 and tab 3 is type 4.
        for (int tab = 1; tab <= 3; tab++) {
            List<InteractionCommentBean.InteractionVOSDTO> rows = kind(comments, tab).commentAdapter.getData();
            assertEquals(1, rows.size());
            assertEquals(tab + 1, rows.get(0).getReviewType());
        }

        // On one's own page the row's menu offers delete: the paragraph comment goes.
        UserCommentsFragment paragraphs = kind(comments, 3);
        // Opens row 0's menu as a dialog; on the user's own page its first option is delete.
        paragraphs.showMoreMenu(0);
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(com.zenvalor.read.R.id.ll_menu_options);
        assertEquals(page.getString(com.zenvalor.read.R.string.common_delete),
                ((android.widget.TextView) options.getChildAt(0)).getText().toString());
        options.getChildAt(0).performClick();
        TestHost.waitFor("the delete", () -> paragraphs.commentAdapter.getData().isEmpty());
        // Its last comment gone, the tab shows the empty state.
        assertTrue(paragraphs.getStatusLayout().isShowing());
        // The double negative means at least one delete request reached the server.
        assertFalse(server.requests().stream().noneMatch(r -> r.path.equals("book/userComment/delete")));
    }

    @Test
    public void anotherUsersCommentIsReportedNotDeleted() {
        // A different account opens the same user's page, so the menu should offer only report.
        InteractiveCommentsActivityTest.signIn(server, "13800000601");
        InteractiveCommentsActivity page = InteractiveCommentsActivityTest.openUserPage(20001);
        TestHost.waitFor("the tabs", () -> page.pagerAdapter != null && page.tabBeans.size() == 3);
        page.viewPager.setCurrentItem(1);
        CommentAllFragment comments = (CommentAllFragment) page.pagerAdapter.getItem(1);
        TestHost.waitFor("the comment tabs", () -> comments.pagerAdapter != null && comments.pagerAdapter.getCount() == 4);
        UserCommentsFragment reviews = kind(comments, 1);

        reviews.showMoreMenu(0);
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(com.zenvalor.read.R.id.ll_menu_options);
        // Exactly one option, so delete is absent, not merely after report.
        assertEquals(1, options.getChildCount());
        assertEquals(page.getString(com.zenvalor.read.R.string.common_report),
                ((android.widget.TextView) options.getChildAt(0)).getText().toString());
        options.getChildAt(0).performClick();
        // The report sheet: its first reason goes to the server against the review (type 2).
        ViewGroup reasons = ShadowDialog.getLatestDialog().findViewById(com.zenvalor.read.R.id.ll_menu_options);
        // The report reasons open in a new sheet with the same options container; its first reason
        // is chosen.
        reasons.getChildAt(0).performClick();
        // The id is read after the report, which works because reporting leaves the row in place.
        int id = reviews.commentAdapter.getData().get(0).getTopicOrCommentsId();
        // busId is the comment id as a string; reportType "2" matches a review's type.
        TestHost.waitFor("the report", () -> server.requests().stream().anyMatch(r -> r.path.equals("common/bookReport")
                && String.valueOf(id).equals(r.params.get("busId")) && "2".equals(r.params.get("reportType"))));
        // Reporting does not remove the row.
        assertEquals(1, reviews.commentAdapter.getData().size());
    }

    @Test
    public void deletesOwnReviewWrittenOnABookPage() {
        InteractiveCommentsActivityTest.signIn(server, "13800000202");
        // The signed-in user's own id, used to open their page.
        long me = app.user.UserSession.getInstance().getUserInfoId();
        // Posts two reviews through the score API for books 101 and 102; code 0 means each was
        // accepted. The second uses a score of 0.
        assertEquals(0, InteractiveCommentsActivityTest.call("book/bookDetailsInfo/score", "bookId", 101, "score", 8,
                "commentContent", "山河辽阔，一口气读完").getCode());
        assertEquals(0, InteractiveCommentsActivityTest.call("book/bookDetailsInfo/score", "bookId", 102, "score", 0,
                "commentContent", "开头慢，后面好看").getCode());
        InteractiveCommentsActivity page = InteractiveCommentsActivityTest.openUserPage(me);
        TestHost.waitFor("the tabs", () -> page.pagerAdapter != null && page.tabBeans.size() == 3);
        // The comments tab's count label is a string, "2" for the two reviews.
        assertEquals("2", page.tabBeans.get(1).number);
        page.viewPager.setCurrentItem(1);
        CommentAllFragment comments = (CommentAllFragment) page.pagerAdapter.getItem(1);
        TestHost.waitFor("the comment tabs", () -> comments.pagerAdapter != null && comments.pagerAdapter.getCount() == 4);
        UserCommentsFragment reviews = kind(comments, 1);
        // Both posted reviews show on the reviews tab.
        assertEquals(2, reviews.commentAdapter.getData().size());

        reviews.showMoreMenu(0);
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(com.zenvalor.read.R.id.ll_menu_options);
        // Option 0 is delete on the user's own page. Row 0 goes and the first-posted review stays,
        // so row 0 held the later one.
        options.getChildAt(0).performClick();
        TestHost.waitFor("the delete", () -> reviews.commentAdapter.getData().size() == 1);
        assertEquals("山河辽阔，一口气读完", reviews.commentAdapter.getData().get(0).getTopicOrCommentsContent());

        // Reopened, the page counts and lists the one left.
        InteractiveCommentsActivity again = InteractiveCommentsActivityTest.openUserPage(me);
        TestHost.waitFor("the tabs", () -> again.pagerAdapter != null && again.tabBeans.size() == 3);
        // A fresh page reports the server-side count, now "1", which confirms the delete was
        // stored.
        assertEquals("1", again.tabBeans.get(1).number);
        again.viewPager.setCurrentItem(1);
        CommentAllFragment left = (CommentAllFragment) again.pagerAdapter.getItem(1);
        TestHost.waitFor("the comment tabs", () -> left.pagerAdapter != null && left.pagerAdapter.getCount() == 4);
        assertEquals(1, kind(left, 1).commentAdapter.getData().size());
    }
}

/*
 * Tests the book ratings page reached by ARouter: a star rating with a review through a dialog,
 * the write-review box refusing blank input, and paging the reviews twenty at a time. It also
 * holds helpers the other page tests reuse: signIn, started, which builds the activity from the
 * last started intent, and findEditText. Each check waits on asynchronous stub-server work before
 * asserting on the list rows or on the requests the server recorded.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.view.RatingBar;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.BookScoreApi;
import com.zenvalor.read.http.api.GetCodeApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.UserApi;
import app.user.UserSession;
import io.legado.app.data.entities.BookCommentListBean;
import io.legado.app.ui.book.read.adapter.BookCommentAdapter;
import stubserver.StubServer;

/** The ratings page of a book: rating it with a review, the review box's refusal of no text, and paging the reviews. */
@RunWith(RobolectricTestRunner.class)
public class BookRatingActivityTest {

    private final StubServer server = TestHost.server();

    /** Signs in by phone and code, as the login page does. */
    static void signIn(StubServer server, String mobile) {
        TestHost.signIn(mobile);
    }

    /**
     * Gives the review TextView of the first laid-out row, or null before the list has bound it,
     * which makes it fit for polling.
     */
    private static TextView firstReview(BookRatingActivity page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        View item = list.getLayoutManager().findViewByPosition(0);
        return item == null ? null : item.findViewById(R.id.tvContent);
    }

    @Test
    public void aRatingWithAReviewHeadsTheListAndAnEmptyReviewIsNotSent() {
        signIn(server, "13800000009");
        ARouter.getInstance().build("/model_book_comment/comment_rating").withString("bookId", "101")
                .withInt("channelType", 1).navigation(RuntimeEnvironment.getApplication());
        BookRatingActivity page = started(BookRatingActivity.class);
        TestHost.waitFor("the reviews", () -> firstReview(page) != null);
        assertEquals("一路向西，写得真好。", firstReview(page).getText().toString());

        // Four stars open the rating dialog; its review is sent with the score 8.
        RatingBar stars = page.findViewById(R.id.ratingBar);
        stars.getChildAt(3).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((EditText) rating.findViewById(R.id.editcount)).setText("渡口那段最好看");
        rating.findViewById(R.id.tvSure).performClick();
        TestHost.waitFor("the new review first", () -> firstReview(page) != null
                && "渡口那段最好看".contentEquals(firstReview(page).getText()));
        // The score is read from the first score request the server recorded in this test.
        assertEquals("8", server.requests().stream().filter(r -> r.path.equals("book/bookDetailsInfo/score"))
                .findFirst().get().params.get("score"));
        // Waits for the rating dialog to close, so that the next latest dialog is the review box
        // and not this one.
        TestHost.waitFor("the bar locked", () -> !rating.isShowing());

        // The review box sends nothing while it holds no text.
        server.clearRequests();
        page.findViewById(R.id.writeCommentButton).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        // The box's input and send button are found by walking its window, the send button by its
        // localized label.
        EditText input = findEditText(box.getWindow().getDecorView());
        input.setText("  ");
        TextView send = findText(box.getWindow().getDecorView(), page.getString(com.zenvalor.base.R.string.base2_input_send));
        send.performClick();
        // Blank text (two spaces) leaves the box open, and the later count of one proves nothing
        // was sent for it.
        assertTrue(box.isShowing());
        // With text it is sent (score 0: a review only), and it is the one review request made.
        input.setText("好书");
        send.performClick();
        TestHost.waitFor("the review", () -> server.requests().stream().anyMatch(r -> r.path.equals("book/bookDetailsInfo/score")));
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("book/bookDetailsInfo/score")).count());
        assertEquals("好书", server.requests().stream().filter(r -> r.path.equals("book/bookDetailsInfo/score"))
                .findFirst().get().params.get("commentContent"));
    }

    @Test
    public void loadingMoreReviewsAddsTheOnesAfterTheFirstTwentyOnce() {
        signIn(server, "13800000019");
        // 25 reviews of book 103 (a review alone, score 0), as the review box sends them.
        int[] answered = {0};
        for (int i = 1; i <= 25; i++) {
            // Posts the 25 reviews directly through the HTTP client as the signed-in user, so the
            // page has more reviews than fit on one page.
            EasyHttp.post(ApplicationLifecycle.getInstance()).api(new BookScoreApi().setBookId("103").setScore(0)
                            .setUserId(String.valueOf(UserSession.getInstance().getUserInfoId())).setCommentContent("第" + i + "条"))
                    .request(new OnHttpListener<HttpData<Object>>() {
                        @Override
                        public void onSucceed(HttpData<Object> result) {
                            answered[0]++;
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    });
        }
        TestHost.waitFor("the reviews sent", () -> answered[0] == 25);
        ARouter.getInstance().build("/model_book_comment/comment_rating").withString("bookId", "103")
                .withInt("channelType", 1).navigation(RuntimeEnvironment.getApplication());
        BookRatingActivity page = started(BookRatingActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first load must show exactly 20 of the 25, the page size the paging check depends
        // on.
        TestHost.waitFor("the first twenty reviews", () -> list.getAdapter().getItemCount() == 20);

        // Pulling up for more brings the last five, each shown once.
        page.onLoadMore((SmartRefreshLayout) page.findViewById(R.id.refreshLayout));
        TestHost.waitFor("more reviews", () -> list.getAdapter().getItemCount() > 20);
        List<BookCommentListBean> shown = ((BookCommentAdapter) list.getAdapter()).getData();
        assertEquals(25, shown.size());
        // With all 25 ids distinct, the second page was appended once and the first twenty were
        // not repeated.
        assertEquals(25, shown.stream().map(BookCommentListBean::getId).distinct().count());
    }

    /** The activity the last navigation started, built as Android would. */
    static <T extends Activity> T started(Class<T> type) {
        // Polls Robolectric's started-activity queue, where each poll consumes an entry. A start
        // queued earlier by another screen would therefore be returned instead and fail the class
        // check.
        Intent[] intent = new Intent[1];
        TestHost.waitFor("the page to open", () ->
                (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /**
     * Searches depth-first, in child order, for the first EditText, including hidden ones, unlike
     * find. Returns null when the tree holds none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView findText(View view, String text) {
        // find only ever returns a TextView or null, so the cast holds; no match gives null.
        return (TextView) BookDetailActivityTest.find(view, text);
    }
}

/*
 * Checks the end-of-book page for book 101 against the test server. The page is opened by router
 * with the book's id, name, chapter count and channel type, and waits until its urge count and
 * recommended end book have loaded. The test then rates the book through the star dialog and sends
 * an urge. Finally it shelves the end book, 102, and checks that the reader is started on it. The
 * last helper picks out the most recent request to each endpoint.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.base.widget.view.RatingBar;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.legado.app.ui.book.read.ReadBookActivity;
import stubserver.Recorded;
import stubserver.StubServer;

/** The page at a book's end: rating it, urging an update, and shelving the recommended end book. */
@RunWith(RobolectricTestRunner.class)
public class FinalChapterActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * reduce keeps the later element of each pair, so the result is the last matching request, or
     * null when there is none.
     */
    private Recorded last(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void ratingAndUrgeReachTheServerAndTheEndBookGoesOnTheShelf() {
        BookRatingActivityTest.signIn(server, "13800000031");
        ARouter.getInstance().build("/model_read_book_comment/finalchapter").withString("bookId", "101")
                .withString("book_name", "山海行").withInt("chaptersCount", 3).withInt("channelType", 1)
                .navigation(RuntimeEnvironment.getApplication());
        FinalChapterActivity page = BookRatingActivityTest.started(FinalChapterActivity.class);
        TextView urge = page.findViewById(R.id.tvUrge);
        TextView endBook = page.findViewById(R.id.tvRecommendName);
        // "(0" in the urge label means no urges yet. The end book's title shows that the
        // recommendation has loaded.
        TestHost.waitFor("the urge count and the end book", () -> urge.getText().toString().contains("(0")
                && "城南旧事簿".contentEquals(endBook.getText()));

        // Three stars: the rating dialog sends the score the code computes from them, 6.
        ((RatingBar) page.findViewById(R.id.ratingBar)).getChildAt(2).performClick();
        // The star tap opened the rating dialog, which is the latest dialog shown.
        Dialog rating = ShadowDialog.getLatestDialog();
        ((EditText) rating.findViewById(R.id.editcount)).setText("等更新");
        rating.findViewById(R.id.tvSure).performClick();
        TestHost.waitFor("the rating", () -> last("book/bookDetailsInfo/score") != null);
        assertEquals("6", last("book/bookDetailsInfo/score").params.get("score"));
        assertEquals("101", last("book/bookDetailsInfo/score").params.get("bookId"));
        // Strips every non-digit from the score-count label, so the check compares only the
        // number, which has to reach 2 after this rating.
        TestHost.waitFor("the new score count", () -> "2".equals(((TextView) page.findViewById(R.id.tvScoreCount))
                .getText().toString().replaceAll("\\D", "")));

        urge.performClick();
        // The urge count in the label moves from 0 to 1.
        TestHost.waitFor("the urge", () -> urge.getText().toString().contains("(1"));

        // The end book goes on the shelf, its button says so, and the reader opens on it.
        TextView add = page.findViewById(R.id.tvContinueRead);
        // Before the tap, the label offers to shelve the book and continue.
        assertEquals("加入书架并继续阅读", add.getText().toString());
        add.performClick();
        // The label changes once the book is shelved.
        TestHost.waitFor("the button to change", () -> "继续阅读".contentEquals(add.getText()));
        // The book saved is the recommended end book, 102, not the book being finished.
        assertEquals("102", last("user/bookshelf/save").params.get("bookId"));
        ReadBookActivity reader = BookRatingActivityTest.started(ReadBookActivity.class);
        // The started reader's extras have to mention book 102.
        assertTrue(reader.getIntent().getExtras().toString(), reader.getIntent().getExtras().toString().contains("102"));
    }
}

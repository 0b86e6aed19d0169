/*
 * Drives the two ways into the recommendation-ticket vote dialog under Robolectric: a row of the
 * vote history page and the reader's ticket button. Each test signs in with a different number and
 * then casts one vote. The dialog's remaining-ticket line must go from 3 to 2. The dialog is taken
 * as the latest one Robolectric recorded right after the click, and its views are searched by text
 * prefix, so labels are matched without knowing what follows them.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.legado.app.ui.book.read.ReadBookActivity;
import stubserver.StubServer;
import util.ReaderNavigator;

/**
 * Recommendation tickets: the history's row button and the reader's chapter-end ticket button open
 * the vote dialog; a vote spends a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRecommendReadHistoryActivityTest {

    /**
     * Each test instance holds this server, and the vote assertion reads the requests it recorded.
     */
    private final StubServer server = TestHost.server();

    /**
     * Depth-first, pre-order search for the first TextView whose text starts with the prefix,
     * checking a view before its children. Returns null when nothing matches, which is the state
     * the waits poll against, so a dialog whose text has not loaded yet just keeps the wait going.
     */
    static TextView findText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void givesABookOfTheHistoryARecommendationTicket() {
        BookRatingActivityTest.signIn(server, "13800000072");
        // Reading book 102 first gives the history page a row to vote from.
        UserReadHistoryActivityTest.read("102");

        UserRecommendReadHistoryActivity page = TestHost.open(
                "/model_user_setting/recommended_ticket_read_history", UserRecommendReadHistoryActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The history is fetched after the page opens, so the first row's title is read only once
        // it exists.
        TestHost.waitFor("the history", () -> UserReadHistoryActivityTest.text(list, 0, R.id.tv_title) != null);
        assertEquals("城南旧事簿", UserReadHistoryActivityTest.text(list, 0, R.id.tv_title));
        assertEquals(page.getString(R.string.tabs_history_vote), UserReadHistoryActivityTest.text(list, 0, R.id.tv_book_save));

        // Clicks the vote button of the first row; the dialog it opens then becomes the latest
        // recorded dialog.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_book_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        // The count text is filled in after the dialog appears, so it is waited for rather than
        // asserted at once.
        TestHost.waitFor("the tickets left", () -> findText(root, "剩余推荐票：3") != null);
        findText(root, "投一票").performClick();
        TestHost.waitFor("the vote", () -> findText(root, "剩余推荐票：2") != null);
        // Takes the first recorded request to the save path and checks that it carried book 102,
        // the book read earlier.
        assertEquals("102", server.requests().stream().filter(r -> r.path.equals("book/bookUserVote/save"))
                .findFirst().get().params.get("bookId"));
    }

    @Test
    public void theReadersTicketButtonOpensTheTicketDialogForTheBook() {
        BookRatingActivityTest.signIn(server, "13800000073");
        Application app = RuntimeEnvironment.getApplication();
        ReaderNavigator.openBook(app, "102", "书架");
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The ticket button's id comes from the reader library's resource class, not the app's.
        reader.findViewById(io.legado.app.R.id.vote_ticket).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View root = dialog.getWindow().getDecorView();
        TestHost.waitFor("the tickets left", () -> findText(root, "剩余推荐票：3") != null);
        findText(root, "投一票").performClick();
        TestHost.waitFor("the vote", () -> findText(root, "剩余推荐票：2") != null);
    }
}

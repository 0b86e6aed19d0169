/*
 * Checks the bookshelf edit page end to end against the test server. A signed-in user shelves
 * three books, one at a time, and then opens the edit page by router. Two rows are picked and
 * deleted through the confirm dialog, and the test checks the single delete request. The home
 * screen is then started the way the splash starts it, and the test checks that only the undeleted
 * book is left on the shelf tab.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import api.BookShelfApi;
import app.user.UserSession;
import stubserver.StubServer;

/** The shelf's edit page: two books picked and deleted are gone from the shelf tab. */
@RunWith(RobolectricTestRunner.class)
public class EditBookShelfActivityTest {

    private final StubServer server = TestHost.server();

    @Test
    public void twoBooksDeletedFromTheEditPageLeaveTheShelfTab() {
        BookRatingActivityTest.signIn(server, "13800000041");
        int[] added = new int[1];
        for (String id : new String[]{"101", "102", "103"}) {
            // The callback counts successful adds into a one-slot array, because the lambda can
            // only change an element of an effectively final local, not the local itself.
            BookShelfApi.addBook(id, "", data -> added[0]++);
            // Waits after each add, so the books are shelved in the order 101, 102, 103. For "101"
            // the count must reach 1, for "102" it must reach 2, and for "103" it must reach 3.
            // Without this wait the newest-first order that the clicks rely on would not be fixed.
            TestHost.waitFor("book " + id + " on the shelf", () -> added[0] == Integer.parseInt(id) - 100);
        }

        ARouter.getInstance().build("/home/page_book_shelf_edit").navigation(RuntimeEnvironment.getApplication());
        EditBookShelfActivity page = BookRatingActivityTest.started(EditBookShelfActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waits for all three rows and for row 1 to be laid out, because findViewByPosition
        // returns null for a row that has no view yet, and the clicks below would then fail.
        TestHost.waitFor("the shelf", () -> list.getAdapter().getItemCount() == 3
                && list.getLayoutManager().findViewByPosition(1) != null);
        // Newest first: 103, 102, 101. The first two are picked.
        list.getLayoutManager().findViewByPosition(0).performClick();
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("共选择2个", ((android.widget.TextView) page.findViewById(R.id.selectNumTitle)).getText().toString());
        page.findViewById(R.id.bookShelfDelete).performClick();
        // The delete button opens a confirm dialog. The deletion only goes ahead after its confirm
        // view is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestHost.waitFor("the page to close", page::isFinishing);
        // Both picks go in one request, with their ids joined by a comma in the order they were
        // picked.
        assertEquals("103,102", server.requests().stream().filter(r -> r.path.equals("user/bookshelf/delete"))
                .findFirst().get().params.get("bookId"));

        Application app = RuntimeEnvironment.getApplication();
        // Consent is set before HomeActivity is built, matching the state the splash leaves
        // behind.
        UserSession.getInstance().setUserAgree(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("router", "/home/page_recommend")).setup().get();
        // Waits until the fragment tagged ColdSplash is gone, so the navigation below is not
        // covered by the splash ad.
        TestHost.waitFor("the splash ad to go", () -> home.getSupportFragmentManager().findFragmentByTag("ColdSplash") == null);
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        // Position 3 of the bottom navigation is the shelf tab, and it matches pager item 3, which
        // is read on the next lines.
        navigation.getLayoutManager().findViewByPosition(3).performClick();
        // Runs 300 ms of main-looper time so the tab switch and fragment creation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View shelf = home.fragmentPagerAdapter.getItem(3).getView();
        // Book 101 was not deleted, so its title appearing shows that the shelf has loaded. The
        // two checks below then confirm that the titles of 102 and 103 are absent.
        TestHost.waitFor("the shelf tab", () -> BookDetailActivityTest.texts(shelf).contains("山海行"));
        List<String> shown = BookDetailActivityTest.texts(shelf);
        assertFalse(shown.toString(), shown.contains("城南旧事簿"));
        assertFalse(shown.toString(), shown.contains("宫墙柳"));
    }
}

/*
 * Exercises a book's detail page through two ways of reaching it: tapping a book on the home tab
 * after a visitor login, and ARouter navigation after a phone sign-in. Each test waits for the
 * stub server's data to appear in the view tree, then checks taps that start other screens, change
 * the shelf, or post replies and likes. Started activities are read from Robolectric's queue of
 * next started activities, so that queue is drained before any tap whose start is under test. The
 * static find and texts helpers walk only visible views and are reused by the other page tests.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;
import io.legado.app.ui.book.read.fragment.BookCommentReplyFragment;
import stubserver.StubServer;
import util.ReaderNavigator;

/** A book's detail page, reached by tapping the book on the home tab, and its shelf button. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Logs in as a visitor and opens the home screen on its recommend tab. It returns only once
     * the cold splash fragment is gone, so the tab views can be searched.
     */
    private HomeActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Lets five minutes of posted main-thread work run before the session is changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        UserSession.getInstance().setUserAgree(true);
        UserApi.login(app, "3", null, null, DeviceInfo.getDeviceId(app), "3", null, null);
        // The visitor login counts as done once the session's user id equals the id the stub
        // server gives visitors.
        TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
        Intent intent = new Intent(app, HomeActivity.class).putExtra("router", "/home/page_recommend");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TestHost.waitFor("the splash ad to go", () -> home.getSupportFragmentManager().findFragmentByTag("ColdSplash") == null);
        return home;
    }

    /** Taps the first shown view with the text (or its first clickable parent) and opens what it starts. */
    private static BookDetailActivity tapBook(View page, String title) {
        // Climbs from the matched text to its first clickable ancestor, because the text view
        // itself may not take clicks. A title that is not shown gives null here and fails with an
        // exception.
        View view = find(page, title);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        // Starts made before the tap (the home screen's own) are not the detail's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        view.performClick();
        // A one-element array lets the lambda store the intent it polled, since locals captured by
        // a lambda must be effectively final.
        Intent[] started = new Intent[1];
        TestHost.waitFor("the detail to open", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Asserts that the tap started the detail page, then builds that activity from the same
        // intent so its extras reach it.
        assertEquals(BookDetailActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(BookDetailActivity.class, started[0]).setup().get();
    }

    @Test
    public void tappingABookOnTheHomeTabShowsItsDetailFromTheServer() {
        HomeActivity home = openHome();
        // Item 0 of the pager adapter is the home tab's fragment, and its view is searched by
        // text.
        View page = home.fragmentPagerAdapter.getItem(0).getView();
        TestHost.waitFor("the home books", () -> find(page, "山海行") != null);

        BookDetailActivity detail = tapBook(page, "山海行");
        View root = detail.getWindow().getDecorView();
        // Waits for the review text, then snapshots every visible text once so the checks below
        // all read the same state.
        TestHost.waitFor("the reviews", () -> texts(root).contains("一路向西，写得真好。"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("山海行"));
        assertTrue(shown.toString(), shown.contains("青石"));
        assertTrue(shown.toString(), shown.contains("少年离乡，一路向西。"));
        assertTrue(shown.toString(), shown.contains("天还没亮，他背起行囊出了村口。"));
        assertTrue(shown.toString(), shown.contains("全部1条书评"));
        // The cover is the picture the server serves at the book's cover address.
        TestHost.waitFor("the cover", () -> ((android.widget.ImageView) detail.findViewById(R.id.ivCover)).getDrawable() != null);
        // The page's status layer is gone once the detail has loaded.
        assertFalse(shown.toString(), shown.contains(detail.getString(R.string.status_layout_no_data)));

        // Reading on from the previewed chapter, with no reader open, starts the reader at this book.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        detail.findViewById(R.id.continue_read_stv).performClick();
        // Read at once, without waiting, so the reader must be started synchronously within the
        // click.
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no reader started", reader != null);
        // The reader is identified by the navigator's class-name constant and receives the book
        // through its bookId extra.
        assertEquals(ReaderNavigator.READER_ACTIVITY, reader.getComponent().getClassName());
        assertEquals("101", reader.getStringExtra("bookId"));
    }

    @Test
    public void addingFromTheDetailPutsTheBookOnTheShelfTabAndRemovingTakesItOff() {
        HomeActivity home = openHome();
        View page = home.fragmentPagerAdapter.getItem(0).getView();
        TestHost.waitFor("the home books", () -> find(page, "山海行") != null);
        BookDetailActivity detail = tapBook(page, "山海行");
        TextView button = detail.findViewById(R.id.tvAddShelf);
        // The add button's label is polled both to tell that the detail has loaded and to tell
        // when each toggle has finished.
        TestHost.waitFor("the detail", () -> "加入书架".contentEquals(button.getText()));

        // The same button toggles: the first tap adds the book and the second removes it. Each
        // result is checked on the label and on the home shelf tab.
        detail.findViewById(R.id.addShelfButton).performClick();
        TestHost.waitFor("the book on the shelf", () -> "已加书架".contentEquals(button.getText()));
        View shelf = shelfTab(home);
        TestHost.waitFor("the shelf tab to show it", () -> texts(shelf).contains("山海行"));

        detail.findViewById(R.id.addShelfButton).performClick();
        TestHost.waitFor("the book off the shelf", () -> "加入书架".contentEquals(button.getText()));
        View shelfAgain = shelfTab(home);
        TestHost.waitFor("the shelf tab without it", () -> !texts(shelfAgain).contains("山海行"));
    }

    @Test
    public void theRepliesSheetListsAReviewsRepliesAndItsLikeReachesTheServer() {
        // Writes a review of book 103 from its ratings page first, so the detail page has a review
        // to reply under.
        TestHost.signIn("13800000232");
        ARouter.getInstance().build("/model_book_comment/comment_rating").withString("bookId", "103")
                .withInt("channelType", 2).navigation(RuntimeEnvironment.getApplication());
        BookRatingActivity ratings = BookRatingActivityTest.started(BookRatingActivity.class);
        ratings.findViewById(R.id.writeCommentButton).performClick();
        ActivityBookCommentDetailsTest.send("柳色写得好");
        // The wait confirms the review reached the server as a score request carrying the typed
        // text.
        TestHost.waitFor("the review", () -> server.requests().stream().anyMatch(r -> r.path.equals("book/bookDetailsInfo/score")
                && "柳色写得好".equals(r.params.get("commentContent"))));

        ARouter.getInstance().build("/home/reader_book_read_detail").withString("bookId", "103")
                .navigation(RuntimeEnvironment.getApplication());
        BookDetailActivity detail = BookRatingActivityTest.started(BookDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // Two replies, typed under the review as a reader would.
        for (String reply : new String[]{"同感", "宫墙那章最好"}) {
            // The review view is found again on each pass rather than kept, because a view from
            // the first pass could be a row that has since been replaced.
            TestHost.waitFor("the review", () -> find(root, "柳色写得好") != null);
            find(root, "柳色写得好").performClick();
            ActivityBookCommentDetailsTest.send(reply);
            // Replies go to the comment path, unlike the review itself, which went to the score
            // path.
            TestHost.waitFor("the reply", () -> server.requests().stream().anyMatch(r -> r.path.equals("book/bookDetailsInfo/comment")
                    && reply.equals(r.params.get("commentContent"))));
        }
        // The link counts both replies, so its appearance shows the detail has refreshed its reply
        // count.
        TestHost.waitFor("the replies link", () -> find(root, "查看2条回复") != null);

        find(root, "查看2条回复").performClick();
        // Idles the main looper so the sheet's fragment transaction is committed before the
        // fragment is looked up by its replyFragment tag.
        shadowOf(Looper.getMainLooper()).idle();
        BookCommentReplyFragment sheet = (BookCommentReplyFragment) detail.getSupportFragmentManager().findFragmentByTag("replyFragment");
        View sheetView = sheet.getView();
        TestHost.waitFor("the replies", () -> texts(sheetView).containsAll(List.of("同感", "宫墙那章最好")));
        // The review itself heads the sheet.
        assertTrue(texts(sheetView).toString(), texts(sheetView).stream().anyMatch(t -> t.endsWith("：柳色写得好")));

        // The sheet root's second child is taken as the reply list. Requests are cleared so the
        // like's save can be counted on its own.
        RecyclerView list = (RecyclerView) ((ViewGroup) sheetView).getChildAt(1);
        server.clearRequests();
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvLike).performClick();
        // One tap must show the count 1 and a selected state, and must produce exactly one
        // userCommentHistory/save request.
        TestHost.waitFor("the like shown", () -> "1".contentEquals(((TextView) list.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.tvLike)).getText()));
        assertTrue(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvLike).isSelected());
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("book/userCommentHistory/save")).count());
    }

    /** Opens the shelf tab afresh (leaving it for the home tab first) and gives its view. */
    private static View shelfTab(HomeActivity home) {
        // Navigation positions 0 and 3 are used as the home and shelf tabs. After each tap, 300 ms
        // of looper time lets the switch finish.
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        navigation.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        navigation.getLayoutManager().findViewByPosition(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Item 3 of the pager adapter is taken as the shelf fragment, whose recycler_view holds
        // the shelved books.
        return home.fragmentPagerAdapter.getItem(3).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Searches depth-first, in child order, for the first visible TextView whose text equals the
     * string exactly. Any view that is not VISIBLE cuts off its whole subtree, and null means no
     * match, so partial text is never found.
     */
    static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects the trimmed, non-blank texts of visible TextViews in depth-first order, keeping
     * duplicates and skipping any subtree under a view that is not VISIBLE. A null view gives an
     * empty list, so callers may poll a view that is not yet inflated.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

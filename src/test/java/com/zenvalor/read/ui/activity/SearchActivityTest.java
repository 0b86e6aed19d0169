/*
 * Robolectric tests for the search page, opened by route through TestHost and then polled with
 * TestHost.waitFor until its server-backed lists fill. The helpers locate the pieces of the
 * screen: fragment finds a result tab, rows reads an adapter's backing data, startPage returns the
 * start fragment's view, and search types a query and fires the keyboard's search action. The
 * tests cover the start page's tags, rank lists and hint, live title suggestions, and the book and
 * circle result tabs with their click-through intents. They also cover clearing the history, the
 * no-match fallback with an empty-box search of the hint, and the older search page. The shared
 * server's request log lets assertions check the exact paths and params the page sent.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.base.widget.flowlayout.TagFlowLayout;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.bean.GetListLabelBean;
import com.zenvalor.read.bean.SearchFuzzyBean;
import com.zenvalor.read.bean.SearchResultBean;
import com.zenvalor.read.ui.fragment.SearchBookFragment;
import com.zenvalor.read.ui.fragment.SearchCircleFragment;
import com.zenvalor.read.ui.fragment.SearchContentFragment;
import com.zenvalor.read.ui.fragment.SearchStartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;
import util.ReaderNavigator;

/** The search page (/home/page_search) against the stand-in server's books and circles. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The server TestHost shares across tests; its requests() log is read to check what the page
     * asked for, not only what it showed.
     */
    private final StubServer server = TestHost.server();

    /**
     * Returns the first attached fragment of the given type whose view exists, or null while none
     * does. Conditions that use it check for null before dereferencing, because the result tabs
     * are created only after a search is submitted.
     */
    private static <F extends Fragment> F fragment(SearchActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Reads the adapter's backing data, not its laid-out children, so rows can be counted before
     * any layout pass. The adapter is assumed to be a BaseQuickAdapter.
     */
    private static List<?> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        // A pager's page binds its list when it is first shown.
        return list.getAdapter() == null ? List.of() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * The start page is a fragment placed in the layout under R.id.startFragment. It is looked up
     * on each call rather than cached.
     */
    private static View startPage(SearchActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.startFragment).getView();
    }

    /**
     * Setting the text alone only drives suggestions (see typingPartOfATitleSuggestsTheBook); the
     * editor action is what submits the query.
     */
    private static void search(SearchActivity activity, String words) {
        EditText box = activity.findViewById(R.id.titleSearchET);
        box.setText(words);
        // The keyboard's search key (the button next to the box ignores a press within 800 ms of
        // the last one, a previous test's included).
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void opensWithTheHotTagsAndTheRankLists() {
        // Three hot tags with "古言" first, two rank lists, and the hint all arrive asynchronously,
        // so each is polled rather than read right after opening.
        SearchActivity activity = TestHost.open("/home/page_search", SearchActivity.class);
        TagFlowLayout hot = startPage(activity).findViewById(R.id.hotSearchTag);
        TestHost.waitFor("the hot tags", () -> hot.getChildCount() == 3);
        assertEquals("古言", ((TextView) hot.getChildAt(0)).getText().toString());
        TestHost.waitFor("the rank lists", () -> rows(startPage(activity), R.id.recycler_view).size() == 2);
        // The most read book heads the first list; the box's hint is the server's first hint word.
        TestHost.waitFor("the hint", () -> "山海行".contentEquals(((EditText) activity.findViewById(R.id.titleSearchET)).getHint()));
    }

    @Test
    public void typingPartOfATitleSuggestsTheBook() {
        SearchActivity activity = TestHost.open("/home/page_search", SearchActivity.class);
        ((EditText) activity.findViewById(R.id.titleSearchET)).setText("旧事");
        // The suggestion panel turns visible as soon as the text changes, before the server
        // answers; only its rows need waiting for.
        View associate = activity.findViewById(R.id.input_associate);
        assertEquals(View.VISIBLE, associate.getVisibility());
        TestHost.waitFor("the suggestions", () -> !rows(associate, R.id.recycler_layout).isEmpty());
        SearchFuzzyBean first = (SearchFuzzyBean) rows(associate, R.id.recycler_layout).get(0);
        assertEquals("城南旧事簿", first.getName());
        // reduce((a, b) -> b) keeps the last logged conjecture request, so the check is on the
        // request made for the final text. get() throws if no such request was logged.
        assertEquals("旧事", server.requests().stream().filter(r -> r.path.equals("search/v2/conjecture/bookList"))
                .reduce((a, b) -> b).get().params.get("keyWord"));
    }

    @Test
    public void submittingListsTheBooksAndTheCirclesAndOpensTheBook() {
        SearchActivity activity = TestHost.open("/home/page_search", SearchActivity.class);
        search(activity, "山海");
        // Both the fragment's existence and non-empty data are part of the condition, because the
        // result tab appears before its rows load.
        TestHost.waitFor("the book results", () -> fragment(activity, SearchBookFragment.class) != null
                && !rows(fragment(activity, SearchBookFragment.class).getView(), R.id.recycler_view).isEmpty());
        View books = fragment(activity, SearchBookFragment.class).getView();
        SearchResultBean row = (SearchResultBean) rows(books, R.id.recycler_view).get(0);
        assertEquals("山海行", row.getBookBean().getBookName());
        // searchResultLlt is the results container, which must show once a query is submitted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchResultLlt).getVisibility());

        RecyclerView list = books.findViewById(R.id.recycler_view);
        // A click needs a laid-out row view, which can lag behind the data counted above, so the
        // child count is awaited separately.
        TestHost.waitFor("the book row", () -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities, so a later check will not see it again.
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderNavigator.READER_ACTIVITY, reader.getComponent().getClassName());
        // The reader gets the book id as a string extra; "101" belongs to the first result, "山海行".
        assertEquals("101", reader.getStringExtra("bookId"));

        // A second search rebuilds the tabs. Waiting until the circle fragment's keyWord argument
        // is "书友" makes sure the old search's fragment is not the one read.
        search(activity, "书友");
        // The circles tab loads when it is picked.
        TestHost.waitFor("the new tabs", () -> fragment(activity, SearchCircleFragment.class) != null
                && "书友".equals(fragment(activity, SearchCircleFragment.class).getArguments().getString("keyWord")));
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The circles tab is index 1 of the pager, and its list binds only after it is selected
        // above.
        TestHost.waitFor("the circle results", () -> {
            SearchCircleFragment circles = fragment(activity, SearchCircleFragment.class);
            return circles != null && !rows(circles.getView(), R.id.recycler_view).isEmpty();
        });
        SearchResultBean circle = (SearchResultBean) rows(fragment(activity, SearchCircleFragment.class).getView(),
                R.id.recycler_view).get(0);
        assertEquals("古言书友会", circle.getCircleBean().getName());

        // Tapping the circle opens its detail.
        RecyclerView circleList = fragment(activity, SearchCircleFragment.class).getView().findViewById(R.id.recycler_view);
        TestHost.waitFor("the circle row", () -> circleList.getChildCount() > 0);
        circleList.getChildAt(0).performClick();
        // The intent returned by InteractiveCommentsActivityTest.next() is the one the circle row
        // started; its target class and ID extra are checked.
        Intent detail = InteractiveCommentsActivityTest.next();
        assertEquals(com.zenvalor.module.chat.activity.ChatGroupDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // getIntExtra falls back to 0 when ID is missing, so a missing extra fails against the
        // circle's real id.
        assertEquals(circle.getCircleBean().getId(), detail.getIntExtra("ID", 0));
    }

    @Test
    public void theQueryShowsInTheHistoryUntilItIsCleared() {
        SearchActivity activity = TestHost.open("/home/page_search", SearchActivity.class);
        // Two searches in a row; the history keeps both. The test accepts "宫墙" in either position,
        // so their order is not pinned.
        search(activity, "宫墙");
        search(activity, "山海");
        TagFlowLayout history = startPage(activity).findViewById(R.id.recentlySearchRlv);
        TestHost.waitFor("the history", () -> history.getChildCount() == 2);
        assertTrue(((TextView) history.getChildAt(0)).getText().toString().equals("宫墙")
                || ((TextView) history.getChildAt(1)).getText().toString().equals("宫墙"));

        // The history block's title and its clear button show, the button at a tappable size.
        View clear = startPage(activity).findViewById(R.id.deleteIv);
        View block = startPage(activity).findViewById(R.id.recentlySearchLl);
        // The block is measured at an exact 1080 px width with unbounded height, then laid out by
        // hand. This gives the clear button and its parent real heights for the size check that
        // follows.
        block.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        block.layout(0, 0, 1080, block.getMeasuredHeight());
        assertTrue(clear.isShown() && clear.getHeight() > 0 && ((View) clear.getParent()).getHeight() > 0);
        // The first child of the clear button's parent is the history title, which must read the
        // search_history string.
        assertTrue(((TextView) ((android.view.ViewGroup) clear.getParent()).getChildAt(0)).getText().toString()
                .equals(activity.getString(R.string.search_history)));
        clear.performClick();
        // Clearing asks for confirmation first; the latest dialog is that confirm, and its
        // positive button does the clearing.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("the empty history", () -> history.getChildCount() == 0);
        // With no history left, the whole history block is hidden rather than shown empty.
        assertEquals(View.GONE, startPage(activity).findViewById(R.id.recentlySearchLl).getVisibility());
    }

    @Test
    public void aQueryWithNoMatchShowsGuessYouLikeAndAnEmptyBoxSearchesTheHint() {
        SearchActivity activity = TestHost.open("/home/page_search", SearchActivity.class);
        // A title with no match. The result list stays empty, and a "guess you like" list fills
        // searchRecordRecycleView instead.
        search(activity, "无此书名");
        TestHost.waitFor("guess you like", () -> fragment(activity, SearchBookFragment.class) != null
                && !rows(fragment(activity, SearchBookFragment.class).getView(), R.id.searchRecordRecycleView).isEmpty());
        View books = fragment(activity, SearchBookFragment.class).getView();
        assertTrue(rows(books, R.id.recycler_view).isEmpty());
        assertEquals(View.VISIBLE, books.findViewById(R.id.labelSearchNoDataView).getVisibility());
        // The fallback rows are plain BookBean items, not SearchResultBean like the main list.
        assertTrue(rows(books, R.id.searchRecordRecycleView).get(0) instanceof BookBean);

        EditText box = activity.findViewById(R.id.titleSearchET);
        // The hint comes from the server, so it is awaited before being copied out.
        TestHost.waitFor("the hint", () -> box.getHint() != null && box.getHint().length() > 0);
        String hint = box.getHint().toString();
        // Submitting an empty box puts the hint into the box and searches for it. A multipleSearch
        // request carrying the hint as keyWord proves this.
        search(activity, "");
        assertEquals(hint, box.getText().toString());
        TestHost.waitFor("the hint's search", () -> server.requests().stream().anyMatch(r ->
                r.path.equals("search/v2/multipleSearch") && hint.equals(r.params.get("keyWord"))));
    }

    @Test
    public void theOlderSearchPageShowsItsHotTagsAndSearches() {
        // Built directly with Robolectric rather than through a route.
        SearchNewActivity activity = Robolectric.buildActivity(SearchNewActivity.class).setup().get();
        // Its own history, tags and hot books only: not the shared layout's start fragment too.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.startFragment) == null);
        RecyclerView labels = activity.findViewById(R.id.recommandSearchRlv);
        // The hot tags here are GetListLabelBean items in a RecyclerView, three of them with "古言"
        // first, unlike the TagFlowLayout on the newer page.
        TestHost.waitFor("the hot tags", () -> ((BaseQuickAdapter<?, ?>) labels.getAdapter()).getData().size() == 3);
        assertEquals("古言", ((GetListLabelBean) ((BaseQuickAdapter<?, ?>) labels.getAdapter()).getData().get(0)).getNodeName());
        TestHost.waitFor("the hot books", () -> activity.findViewById(R.id.hot_book_llt).getVisibility() == View.VISIBLE);

        EditText box = activity.findViewById(R.id.titleSearchET);
        box.setText("宫墙");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the first SearchContentFragment with a view is checked; the condition stays false
        // until its first row is "宫墙柳".
        TestHost.waitFor("the results", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchContentFragment && f.getView() != null) {
                    List<?> found = rows(f.getView(), R.id.recycler_view);
                    return !found.isEmpty()
                            && "宫墙柳".equals(((SearchResultBean) found.get(0)).getBookBean().getBookName());
                }
            }
            return false;
        });
    }
}

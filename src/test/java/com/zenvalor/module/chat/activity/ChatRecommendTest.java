/*
 * Opens the recommendation page for activity 1 and reads each channel tab's book names straight
 * from its fragment's adapter. The first tab must list two books and the second one book. Clicking
 * a row in the second tab must launch the reader with that book's id.
 */
package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.nextStarted;
import static com.zenvalor.module.chat.activity.CircleScreens.open;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvalor.base.info.BookBean;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatRecommendAdapter;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The activity's recommended books by channel; one opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecommendTest {

    private final StubServer server = TestHost.server();

    /**
     * Returns an empty list while the tab's fragment has no view yet, so waitFor keeps polling
     * instead of throwing.
     */
    private static List<String> books(ChatRecommendActivity page, int tab) {
        List<String> names = new ArrayList<>();
        android.view.View view = ((com.zenvalor.base.adapter.FragmentPagerAdapter<?>) ((ViewPager) page.findViewById(R.id.recommend_viewpager)).getAdapter()).getItem(tab).getView();
        if (view != null) {
            for (BookBean book : ((ChatRecommendAdapter) ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
                names.add(book.getBookName());
            }
        }
        return names;
    }

    @Test
    public void listsTheBooksByChannelAndOpensOne() {
        // The "activityId" extra picks which activity's recommendations load.
        ChatRecommendActivity page = open("/chat_/page_chat_recommend", ChatRecommendActivity.class, "activityId", 1);
        // Tab 0 must list exactly these two titles in order, and tab 1 exactly one.
        TestHost.waitFor("the men's books", () -> books(page, 0).equals(Arrays.asList("山海行", "城南旧事簿")));
        ((ViewPager) page.findViewById(R.id.recommend_viewpager)).setCurrentItem(1, false);
        TestHost.waitFor("the women's books", () -> books(page, 1).equals(Arrays.asList("宫墙柳")));

        // The second tab's list is read after it has loaded, because clicking needs a laid-out
        // row.
        RecyclerView list = ((com.zenvalor.base.adapter.FragmentPagerAdapter<?>) ((ViewPager) page.findViewById(R.id.recommend_viewpager)).getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view);
        TestHost.waitFor("the rows", () -> list.getLayoutManager().findViewByPosition(0) != null);
        // The click goes to llContent, the view inside the row that starts the reader.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.llContent).performClick();
        // nextStarted() returns the intent the click launched; its bookId extra is a String, here
        // "103".
        assertEquals("103", nextStarted().getStringExtra("bookId"));
    }
}

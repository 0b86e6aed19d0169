/*
 * Opens the gift ranking for circle 2 and checks both pages: the overall ranking and today's. The
 * podium helper reads names straight from each page fragment's view. The test switches pages only
 * after page 0 is loaded.
 */
package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.open;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvalor.module.chat.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The gift ranking lists the server's senders in order, total and today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatContributionListTest {

    private final StubServer server = TestHost.server();

    /**
     * Returns "" while the page's fragment has no view yet, so waitFor conditions read false
     * instead of throwing; mPagerAdapter is reachable because the test shares the activity's
     * package.
     */
    private static String podium(ContributionListActivity list, int page, int id) {
        View view = list.mPagerAdapter.getItem(page).getView();
        return view == null ? "" : ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void ranksTheSendersByCoinsInTotalAndToday() {
        ContributionListActivity list = open("/chat_/page_chat_contribution_list", ContributionListActivity.class, "ID", 2);
        // the podium: first in the middle, second on the left, third on the right
        TestHost.waitFor("the total ranking", () -> podium(list, 0, R.id.head_name2).equals("青竹"));
        assertEquals("晚风", podium(list, 0, R.id.head_name1));
        assertEquals("书友10001", podium(list, 0, R.id.head_name3));
        // shown(...) asserts each podium name and the second-place picture are visible.
        for (int id : new int[] {R.id.head_name1, R.id.head_name2, R.id.head_name3, R.id.contribution_img2}) {
            CircleScreens.shown(list.mPagerAdapter.getItem(0).getView().findViewById(id));
        }

        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        TestHost.waitFor("today's ranking", () -> podium(list, 1, R.id.head_name2).equals("晚风"));
        assertEquals("书友10001", podium(list, 1, R.id.head_name1));
        // replaceAll("\\D", "") keeps only the digits, so any label around the count does not
        // matter; for example, any text holding 15 and no other digits yields "15".
        assertEquals("15", podium(list, 1, R.id.head_contribution_1).replaceAll("\\D", ""));
    }
}

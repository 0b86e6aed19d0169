/*
 * Signs in as a visitor, embeds the circles fragment in a bare host activity and checks what its
 * recommended and followed tabs show against the server. The fragment loads asynchronously, so
 * every check first waits on the texts of the view tree or on a recorded request. Switching the
 * pager to index 2 makes the followed list load, and that request's userId must equal the
 * visitor's id.
 */
package com.zenvalor.module.chat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.module.chat.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

/** The circles tab of the bookshelf, as BookCaseFragment embeds it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatHomeFragmentTest {

    /**
     * Id of the host's container; the fragment transaction and the root lookup both use it, so the
     * two must match.
     */
    private static final int CONTAINER = 0x7f0ffff0;

    /** A plain screen to hold the tab, as the bookshelf does. */
    public static class Host extends AppActivity {
        @Override
        public int getLayoutId() {
            // No layout resource; initView builds the content in code instead.
            return 0;
        }

        @Override
        public void initView() {
            // The container exists only so that the fragment has a parent with the CONTAINER id.
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        @Override
        public void initData() {
        }
    }

    private final StubServer server = TestHost.server();

    /**
     * Collects the texts of visible TextViews depth-first; a view that is not VISIBLE drops its
     * whole subtree, so texts on hidden pages or groups are not counted.
     */
    private static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    @Test
    public void recommendedTabListsTheCirclesAndFollowedTabTheJoinedOne() {
        // The session must hold the visitor's id before the host is built, so the fragment loads
        // its lists as that visitor.
        UserApi.login(RuntimeEnvironment.getApplication(), "3", null, null, "test-device", "3", null, null);
        TestHost.waitFor("visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow adds the fragment synchronously, so root already holds its views when the
        // waits begin.
        host.getSupportFragmentManager().beginTransaction().add(CONTAINER, ChatHomeFragment.Companion.create()).commitNow();
        View root = host.findViewById(CONTAINER);

        // Waits for one circle name because the list arrives asynchronously; the other names are
        // then read from a single snapshot.
        TestHost.waitFor("the recommended circles", () -> texts(root).contains("古言书友会"));
        List<String> shown = texts(root);
        assertTrue(shown.contains("玄幻爱好者"));
        assertTrue(shown.contains("悬疑推理社"));
        assertTrue(shown.contains("期待你的加入"));
        // a visitor may not create a circle
        assertFalse(shown.contains(host.getString(R.string.chat_create_circle)));

        ViewPager pager = host.findViewById(R.id.chat_home_viewpager);
        // Switches to index 2 without animation; that page sends the followed-list request the
        // next line waits for.
        pager.setCurrentItem(2, false);
        TestHost.waitFor("the followed circles", () -> server.requests().stream().anyMatch(r -> r.path.equals("chat/circle/queryFollowList")));
        // Reads the pager's last child as the followed page.
        View followed = pager.getChildAt(pager.getChildCount() - 1);
        TestHost.waitFor("the followed list", () -> texts(followed).contains("玄幻爱好者"));
        // The followed page must leave out a recommended circle that the visitor has not joined.
        assertFalse(texts(followed).contains("古言书友会"));
        // The request must carry the visitor's id as a string userId param.
        assertEquals(String.valueOf(server.visitorUserId()),
                server.requests().stream().filter(r -> r.path.equals("chat/circle/queryFollowList")).findFirst().get().params.get("userId"));
    }
}

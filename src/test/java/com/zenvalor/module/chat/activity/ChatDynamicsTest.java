/*
 * Covers a dynamic's whole life in circle 2. It is published with two pictures from the circle's
 * detail and liked there. On its own page it gets a comment, then three replies, and the full
 * reply sheet is opened, where a reply is liked. The user's 动态 tab must then show it with its like
 * and comment counts. The helpers below find the input dialog's EditText and the comment's row;
 * each wait runs before the view it needs is touched, since rows and fragments appear
 * asynchronously.
 */
package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.open;
import static com.zenvalor.module.chat.activity.CircleScreens.requests;
import static com.zenvalor.module.chat.activity.CircleScreens.signIn;
import static com.zenvalor.module.chat.activity.CircleScreens.started;
import static com.zenvalor.module.chat.activity.CircleScreens.shown;
import static com.zenvalor.module.chat.activity.CircleScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.basic.PictureSelector;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatDynamicAdapter;
import com.zenvalor.module.chat.adapter.ChatDynamicCommentAdapter;
import com.zenvalor.module.chat.adapter.ChatDynamicCommentReplyAdapter;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.ui.activity.InteractiveCommentsActivity;
import com.zenvalor.read.ui.forum.activity.ReleaseDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.user.UserSession;
import stubserver.StubServer;

/**
 * Publish a dynamic with two pictures from a circle's detail; it heads the circle's dynamics
 * and the user page's 动态 tab (real like and comment counts); comment, reply, and open all replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatDynamicsTest {

    private final StubServer server = TestHost.server();

    /**
     * Depth-first search for the first EditText under v; returns null when there is none, in which
     * case write() would throw on setText.
     */
    private static EditText input(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText found = input(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the input dialog that shows and sends it. */
    private static void write(String text) {
        // The input dialog opens asynchronously, so write() waits until the latest dialog exists
        // and is showing.
        TestHost.waitFor("the input", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        input(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
        CircleScreens.tapInDialog("发送");
    }

    /** The text views under the view, as CircleScreens.texts reads them. */
    private static boolean showsText(View v, String text) {
        return CircleScreens.texts(v).contains(text);
    }

    @Test
    public void publishesADynamicWithPicturesThenCommentsRepliesAndOpensAllReplies() throws Exception {
        // Camera and image-read permissions are granted up front so the picker flow is not stopped
        // by permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        signIn(server, "13800000163");
        // The user id is passed to the user page route later, so that page shows this account's
        // dynamics.
        long me = UserSession.getInstance().getUserInfoId();
        ChatGroupDetailsActivity detail = open("/chat_/page_chat_group_info", ChatGroupDetailsActivity.class, "ID", 2);
        // Waits for both the dynamics RecyclerView and its first laid-out row, because the list is
        // attached only after the tab loads.
        TestHost.waitFor("the dynamics", () -> detail.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) detail.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(0) != null);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        ChatDynamicAdapter dynamics = (ChatDynamicAdapter) list.getAdapter();
        // Circle 2 is seeded with two dynamics, so the new one must make three.
        assertEquals(2, dynamics.getItemCount());

        // publish from the circle's detail, with two pictures
        File first = File.createTempFile("pick", ".png");
        File second = File.createTempFile("pick", ".png");
        Files.write(first.toPath(), new byte[] {1, 2, 3});
        Files.write(second.toPath(), new byte[] {4, 5, 6});
        // Both temp files are staged as the gallery, so one pick returns two pictures.
        PictureSelector.setGallery(Arrays.asList(first.getPath(), second.getPath()));
        tap(detail.findViewById(R.id.btnPublish));
        ReleaseDynamicActivity release = started(ReleaseDynamicActivity.class);
        RecyclerView picked = release.findViewById(com.zenvalor.read.R.id.rvImage);
        // Before picking, rvImage holds only the add button; after picking it holds the two
        // pictures plus that button, hence 1 and then 3 children.
        TestHost.waitFor("the add button", () -> picked.getChildCount() == 1);
        tap(picked.getChildAt(0));
        TestHost.waitFor("the picked pictures", () -> picked.getChildCount() == 3);
        ((EditText) release.findViewById(com.zenvalor.read.R.id.etTitle)).setText("求推荐几本修仙文");
        // tv_right on the release screen publishes; the screen finishes once the server has
        // answered.
        tap(release.findViewById(com.zenvalor.read.R.id.tv_right));
        TestHost.waitFor("the publish", release::isFinishing);

        // it heads the circle's dynamics tab, with both pictures
        TestHost.waitFor("my dynamic first", () -> dynamics.getItemCount() == 3 && dynamics.getItem(0).getContent().equals("求推荐几本修仙文")
                && list.getLayoutManager().findViewByPosition(0) != null);
        // The item must carry two image URLs, and its row must lay out two picture views.
        assertEquals(2, dynamics.getItem(0).getImageUrls().size());
        RecyclerView pictures = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_image);
        TestHost.waitFor("both pictures", () -> pictures.getChildCount() == 2);
        shown(pictures.getChildAt(1));

        // The like must set isStar to 1 and raise starNum from 0 to 1 on the adapter's own item.
        tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_like));
        TestHost.waitFor("the like", () -> dynamics.getItem(0).isStar() == 1);
        assertEquals(1, dynamics.getItem(0).getStarNum());

        // its page: a comment, then three replies under it
        tap(list.getLayoutManager().findViewByPosition(0));
        ChatDynamicDetailsActivity page = started(ChatDynamicDetailsActivity.class);
        RecyclerView comments = page.findViewById(R.id.rvComment);
        ChatDynamicCommentAdapter adapter = (ChatDynamicCommentAdapter) comments.getAdapter();
        // Waits until the comment list has been requested, so the empty list is loaded before the
        // comment is written.
        TestHost.waitFor("the comments", () -> requests(server, "chat/dynamic/dynamicCommentList") > 0);
        // layoutComment opens the input dialog that write() fills in and sends.
        tap(page.findViewById(R.id.layoutComment));
        write("我也想要推荐");
        TestHost.waitFor("my comment", () -> adapter.getData().size() == 1);
        assertEquals("我也想要推荐", adapter.getData().get(0).getContent());
        String[] replies = {"试试《山海行》", "还有《宫墙柳》", "第三条回复"};
        for (int i = 0; i < replies.length; i++) {
            // count is a per-iteration final copy, so the lambda can capture it.
            int count = i + 1;
            // The row is looked up again on every pass, because the adapter rebinds after each
            // reply.
            TestHost.waitFor("the comment's row", () -> rowOf(comments, adapter) != null);
            tap(rowOf(comments, adapter).findViewById(R.id.tvComment));
            write(replies[i]);
            TestHost.waitFor("reply " + count, () -> adapter.getData().size() == 1
                    && adapter.getData().get(0).getReplyList().size() == count);
        }

        // two replies show under the comment, then the row that opens them all
        TestHost.waitFor("the more row", () -> rowOf(comments, adapter) != null
                && rowOf(comments, adapter).findViewById(R.id.tvMoreReply) != null);
        View row = rowOf(comments, adapter);
        // The 查看全部回复 text sits inside the reply list, after the two replies shown inline.
        assertTrue(showsText(row.findViewById(R.id.mReplyRecycle), "查看全部回复"));
        tap(row.findViewById(R.id.tvMoreReply));
        // The sheet is a fragment tagged chatReplyFragment; both the fragment and its view must
        // exist before its list is read.
        TestHost.waitFor("the reply sheet", () -> page.getSupportFragmentManager().findFragmentByTag("chatReplyFragment") != null
                && page.getSupportFragmentManager().findFragmentByTag("chatReplyFragment").getView() != null);
        View sheet = page.getSupportFragmentManager().findFragmentByTag("chatReplyFragment").getView();
        RecyclerView sheetList = sheet.findViewById(R.id.mRecycleView);
        // Four items means the comment (its text is in the sheet) plus the three replies.
        TestHost.waitFor("the replies in the sheet", () -> sheetList.getAdapter() != null && sheetList.getAdapter().getItemCount() == 4
                && showsText(sheetList, "我也想要推荐"));
        assertEquals(4, sheetList.getAdapter().getItemCount());

        // a reply in the sheet takes a like
        ChatDynamicCommentReplyAdapter sheetAdapter = (ChatDynamicCommentReplyAdapter) sheetList.getAdapter();
        // Position 1 is the first reply, after the comment at position 0.
        TestHost.waitFor("the first reply's row", () -> sheetList.getLayoutManager().findViewByPosition(1) != null);
        tap(sheetList.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvLike));
        // The like must show on the sheet adapter's item: isStar 1 and starNum 1.
        TestHost.waitFor("the reply's like", () -> sheetAdapter.getItem(1).isStar() == 1);
        assertEquals(1, sheetAdapter.getItem(1).getStarNum());

        // the user page's 动态 tab shows it with its real like and comment counts
        ARouter.getInstance().build("/model_user_setting/interactive_comments").withLong("userId", me)
                .navigation(RuntimeEnvironment.getApplication());
        InteractiveCommentsActivity user = started(InteractiveCommentsActivity.class);
        // Tabs arrive from the server; the 动态 tab's index is looked up by name, not assumed.
        TestHost.waitFor("the tabs", () -> user.tabBeans.stream().anyMatch(t -> "动态".equals(t.name)));
        user.viewPager.setCurrentItem(user.tabBeans.indexOf(user.tabBeans.stream().filter(t -> "动态".equals(t.name)).findFirst().get()), false);
        TestHost.waitFor("my dynamic on my page", () -> showsText(user.viewPager, "求推荐几本修仙文"));
        RecyclerView mine = user.viewPager.findViewById(com.zenvalor.read.R.id.rv_dynamic);
        View mineRow = mine.getLayoutManager().findViewByPosition(0);
        // The like count 1 comes from the single like; the comment count 4 is the comment plus
        // three replies; shown(...) returns the view it checks.
        assertEquals("1", ((TextView) shown(mineRow.findViewById(com.zenvalor.read.R.id.btn_like))).getText().toString());
        assertEquals("4", ((TextView) shown(mineRow.findViewById(com.zenvalor.read.R.id.btn_comment))).getText().toString());
    }

    /** The row of the dynamic page's one comment (after the dynamic and the empty-list headers). */
    private static View rowOf(RecyclerView comments, ChatDynamicCommentAdapter adapter) {
        // The comment's row sits right after the adapter's headers, so its layout position equals
        // getHeaderLayoutCount().
        return comments.getLayoutManager().findViewByPosition(adapter.getHeaderLayoutCount());
    }
}

package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.open;
import static com.zenvalor.module.chat.activity.CircleScreens.requests;
import static com.zenvalor.module.chat.activity.CircleScreens.signIn;
import static com.zenvalor.module.chat.activity.CircleScreens.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatDynamicAdapter;
import com.zenvalor.module.chat.adapter.ChatDynamicCommentAdapter;
import com.zenvalor.module.chat.bean.CommentBean;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Job 3: a circle's dynamics: like one, open it, comment on it and reply to the comment. */
@RunWith(RobolectricTestRunner.class)
public class ChatDynamicsTest {

    private final StubServer server = TestHost.server();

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
        TestHost.waitFor("the input", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        input(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
        CircleScreens.tapInDialog("发送");
    }

    @Test
    public void likesOpensCommentsAndRepliesOnADynamic() {
        signIn(server, "13800000163");
        ChatGroupDetailsActivity detail = open("/chat_/page_chat_group_info", ChatGroupDetailsActivity.class, "ID", 2);
        TestHost.waitFor("the dynamics", () -> detail.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) detail.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(0) != null);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        ChatDynamicAdapter dynamics = (ChatDynamicAdapter) list.getAdapter();
        assertEquals("求推荐几本修仙文，越长越好。", dynamics.getItem(0).getContent());
        assertEquals(2, dynamics.getItemCount());

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_like).performClick();
        TestHost.waitFor("the like", () -> dynamics.getItem(0).isStar() == 1);
        assertEquals(1, dynamics.getItem(0).getStarNum());

        list.getLayoutManager().findViewByPosition(0).performClick();
        ChatDynamicDetailsActivity page = started(ChatDynamicDetailsActivity.class);
        RecyclerView comments = page.findViewById(R.id.rvComment);
        ChatDynamicCommentAdapter adapter = (ChatDynamicCommentAdapter) comments.getAdapter();
        TestHost.waitFor("the comments", () -> requests(server, "chat/dynamic/dynamicCommentList") > 0);
        page.findViewById(R.id.layoutComment).performClick();
        write("我也想要推荐");
        TestHost.waitFor("my comment", () -> adapter.getData().size() == 1);
        CommentBean mine = adapter.getData().get(0);
        assertEquals("我也想要推荐", mine.getContent());

        // the comment's reply button (its row is below the dynamic, out of the test window's view)
        View replyButton = new View(page);
        replyButton.setId(R.id.tvComment);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, replyButton, 0);
        write("试试《山海行》");
        TestHost.waitFor("the reply under the comment", () -> adapter.getData().size() == 1
                && adapter.getData().get(0).getReplyList().size() == 1);
        assertEquals("试试《山海行》", adapter.getData().get(0).getReplyList().get(0).getContent());
    }
}

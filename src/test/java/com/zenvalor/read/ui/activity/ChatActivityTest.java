/*
 * Follows a visitor's feedback thread. The mine-screen function panel shows a reply dot, and
 * opening feedback record 1 by ARouter shows the message and its reply and clears the dot. A typed
 * text and then a picked picture are sent into the thread. The checks read both the adapter's data
 * and the server's last feedback request, so each send waits for the adapter to grow by one entry
 * first.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.basic.PictureSelector;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.bean.MsgBean;
import com.zenvalor.read.ui.adapter.MesAdapter;
import com.zenvalor.read.widget.MineCommonFunction;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.UserApi;
import app.user.UserSession;
import stubserver.Recorded;
import stubserver.StubServer;

/** The feedback thread: the user's message and the reply, a text and a picture sent, the reply dot cleared. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Filters the list from requests() in place down to feedback posts and returns the last one's
     * parameters; with none, get(-1) throws.
     */
    private Map<String, String> lastFeedback() {
        List<Recorded> sent = server.requests();
        sent.removeIf(r -> !r.path.equals("feedbackRecord/feedback"));
        return sent.get(sent.size() - 1).params;
    }

    @Test
    public void threadShowsTheReplyTakesATextAndAPictureAndClearsTheReplyDot() throws Exception {
        UserApi.login(RuntimeEnvironment.getApplication(), "3", null, null, "test-device", "3", null, null);
        TestHost.waitFor("visitor login", () -> UserSession.getInstance().getUserInfoId() == server.visitorUserId());
        // A bare AppCompatActivity hosts the function panel alone, so the dot can be checked
        // without the full mine screen.
        AppCompatActivity mine = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineCommonFunction functions = new MineCommonFunction(mine);
        mine.setContentView(functions);
        View dot = functions.findViewById(R.id.dot);
        // refreshReadStatus is called before and after the thread opens. The dot must be visible
        // while the reply is unread and gone once the thread has been seen.
        functions.refreshReadStatus();
        TestHost.waitFor("the reply dot", () -> dot.getVisibility() == View.VISIBLE);

        // The seeded visitor's feedback (record 1) has an unread reply; the feedback list opens its thread so.
        ARouter.getInstance().build("/model_user_setting/feedBackChatActivity")
                .withInt("ID", 1).withInt("reply_status", 1).navigation(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        TestHost.waitFor("the thread", () ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup().get();
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        MesAdapter adapter = (MesAdapter) list.getAdapter();
        // Waits on both the adapter data and the laid-out children, because the assertions below
        // read child views 0 and 1.
        TestHost.waitFor("the message and its reply", () -> adapter.getData().size() == 2 && list.getChildCount() == 2);
        // The user's own message binds on the right-hand text, the reply on the left-hand one.
        assertEquals("夜间模式下目录看不清", ((TextView) list.getChildAt(0).findViewById(R.id.rightTvContent)).getText().toString());
        assertEquals("已在新版本中修复，感谢反馈", ((TextView) list.getChildAt(1).findViewById(R.id.left_tvContent)).getText().toString());

        functions.refreshReadStatus();
        TestHost.waitFor("the reply dot to clear", () -> dot.getVisibility() == View.GONE);

        chat.findViewById(R.id.replyButton).performClick();
        // The reply button must open the input panel before text can be sent.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.replyPanel).getVisibility());
        ((EditText) chat.findViewById(R.id.inputText)).setText("更新后还是看不清");
        chat.findViewById(R.id.sendButton).performClick();
        TestHost.waitFor("the sent text", () -> adapter.getData().size() == 3);
        assertEquals("更新后还是看不清", adapter.getData().get(2).getFeedbackContentMap().getContent());
        // A text sent in the thread carries parentId 1, which ties it to the opened record.
        assertEquals("1", lastFeedback().get("parentId"));

        File picture = File.createTempFile("pick", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // A three-byte temp file with a .png name is set as the picker's gallery, so tapping the
        // pick button sends that path.
        PictureSelector.setGallery(Collections.singletonList(picture.getPath()));
        chat.findViewById(R.id.pickImageButton).performClick();
        TestHost.waitFor("the sent picture", () -> adapter.getData().size() == 4);
        MsgBean sentPicture = adapter.getData().get(3);
        String url = sentPicture.getFeedbackContentMap().getImgList().get(0);
        // The picture's URL must point at the stub server, and its feedback post is marked with
        // contentType 3.
        assertTrue(url, url.startsWith(server.url()));
        assertEquals("3", lastFeedback().get("contentType"));
    }
}

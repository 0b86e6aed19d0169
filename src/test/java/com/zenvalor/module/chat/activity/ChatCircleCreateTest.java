/*
 * Drives circle creation end to end against the stub server. It signs in, opens the circle home,
 * stages a face picture in the picker's gallery, fills in a name and summary, and submits. It then
 * checks that the new circle shows in the owner's strip and that its summary can be edited from
 * its detail page. Every step waits on visible UI or on recorded requests through
 * TestHost.waitFor, because server answers arrive asynchronously. Later steps reuse activities
 * started earlier, so the steps must run in this order.
 */
package com.zenvalor.module.chat.activity;

import static com.zenvalor.module.chat.activity.CircleScreens.ownedNames;
import static com.zenvalor.module.chat.activity.CircleScreens.requests;
import static com.zenvalor.module.chat.activity.CircleScreens.shown;
import static com.zenvalor.module.chat.activity.CircleScreens.signIn;
import static com.zenvalor.module.chat.activity.CircleScreens.tap;
import static com.zenvalor.module.chat.activity.CircleScreens.started;
import static com.zenvalor.module.chat.activity.CircleScreens.tapInDialog;
import static com.zenvalor.module.chat.activity.CircleScreens.text;
import static com.zenvalor.module.chat.activity.CircleScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.adapter.ChatHotRcAdapter;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

/** Create a circle with a face picture from the circle home, then edit its summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatCircleCreateTest {

    /**
     * Each test instance takes the stub server from TestHost; its recorded requests are read later
     * to check what the create call sent.
     */
    private final StubServer server = TestHost.server();

    @Test
    public void createsACircleWithAFacePictureThenEditsItsSummary() throws Exception {
        // Each test in these files signs in with its own phone number, so every test works on a
        // separate account.
        signIn(server, "13800000161");
        ChatHomeActivity home = TestHost.open("/chat_/page_chat_home", ChatHomeActivity.class);
        // The create label must be in the home's view tree before tv_right is tapped, since that
        // tap is what opens the create screen.
        TestHost.waitFor("the create button", () -> texts(home.getWindow().getDecorView()).contains("+创建圈子"));

        // The file holds only the four PNG signature bytes and is handed to
        // PictureSelector.setGallery, so the picker returns this path without any real media.
        File face = File.createTempFile("face", ".png");
        Files.write(face.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        PictureSelector.setGallery(Collections.singletonList(face.getPath()));
        // tv_right comes from the read module's R rather than the chat module's R.
        tap(home.findViewById(com.zenvalor.read.R.id.tv_right));
        // started(...) returns the activity launched by the previous tap.
        ChatEditAndCreateGroupActivity create = started(ChatEditAndCreateGroupActivity.class);
        // Tapping the face area opens the picker, which answers with the staged file.
        tap(create.findViewById(R.id.rlGroupFace));
        shown(create.findViewById(R.id.edGroupName));
        shown(create.findViewById(R.id.edGroupDesc));
        ((EditText) create.findViewById(R.id.edGroupName)).setText("测试书友圈");
        ((EditText) create.findViewById(R.id.edGroupDesc)).setText("第一版简介");
        // submitting before the upload has answered asks for the face picture first
        TestHost.waitFor("the uploaded face", () -> {
            // The toast is cleared on each try so a toast from an earlier attempt is not read as
            // this one's; the loop ends on the first tap that raises no toast.
            ShadowToast.reset();
            tap(create.findViewById(R.id.tvSubmit));
            return ShadowToast.getTextOfLatestToast() == null;
        });
        // The create screen finishes only after the server has answered the submit.
        TestHost.waitFor("the creation", create::isFinishing);
        // Takes the first recorded chat/circle/create request (get() throws if none was made); a
        // faceUrl on the stub server's address shows that the uploaded picture's URL was sent, not
        // the local file path.
        String faceUrl = server.requests().stream().filter(r -> r.path.equals("chat/circle/create")).findFirst().get().params.get("faceUrl");
        assertTrue(faceUrl, faceUrl.startsWith(server.url()));

        // the home reloads its own strip on the event; one circle each, so no more create button
        TestHost.waitFor("the created circle", () -> ownedNames(home).contains("测试书友圈"));
        // A freshly opened home must also list the circle, which shows the strip is loaded from
        // the server and not only refreshed by the event.
        ChatHomeActivity again = TestHost.open("/chat_/page_chat_home", ChatHomeActivity.class);
        TestHost.waitFor("the owner's strip", () -> ownedNames(again).contains("测试书友圈"));
        assertFalse(texts(again.getWindow().getDecorView()).contains("+创建圈子"));

        // The strip's click listener is called directly for position 0, which must be the new
        // circle, because the detail page has to show its summary.
        ChatHotRcAdapter strip = (ChatHotRcAdapter) ((RecyclerView) again.findViewById(R.id.rvHotRecommend)).getAdapter();
        strip.getOnItemClickListener().onItemClick(strip, again.findViewById(R.id.rvHotRecommend), 0);
        ChatGroupDetailsActivity detail = started(ChatGroupDetailsActivity.class);
        TestHost.waitFor("the summary", () -> text(detail, R.id.tvGroupDesc).equals("第一版简介"));
        tap(detail.findViewById(R.id.ivMore));
        // The detail's more button opens a dialog whose 编辑资料 entry starts the editor.
        tapInDialog("编辑资料");
        ChatEditAndCreateGroupActivity editor = started(ChatEditAndCreateGroupActivity.class);
        // The editor is filled in from the server, so the summary must match before it is
        // replaced.
        TestHost.waitFor("the circle's details", () -> ((EditText) editor.findViewById(R.id.edGroupDesc)).getText().toString().equals("第一版简介"));
        ((EditText) editor.findViewById(R.id.edGroupDesc)).setText("改过的简介");
        tap(editor.findViewById(R.id.tvSubmit));
        TestHost.waitFor("the edit", editor::isFinishing);
        // The detail activity is still alive and must show the edited summary without being
        // reopened.
        TestHost.waitFor("the new summary", () -> text(detail, R.id.tvGroupDesc).equals("改过的简介"));
    }
}

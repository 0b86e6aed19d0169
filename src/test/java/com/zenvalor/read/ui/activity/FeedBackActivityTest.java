/*
 * Checks that two user settings pages send what the user enters. The feedback page gets a one-file
 * gallery and the needed permissions. Tapping its add button picks the picture, and the text is
 * typed and submitted. The feedback request is then checked for its content, its contentType and
 * an image URL on the test server. The find-a-book page sends the typed book name.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.GetCodeApi;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.UserApi;
import app.user.UserSession;
import stubserver.StubServer;

/** Feedback with a picture, and a find-a-book request, sent from their pages. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Returns the parameters of the first recorded request to the path that has known set. get()
     * throws if no such request was recorded.
     */
    private Map<String, String> sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path) && r.known).findFirst().get().params;
    }

    /** Signs in by phone and code as the login page does. */
    private void signIn(String mobile) {
        TestHost.signIn(mobile);
    }

    @Test
    public void feedbackWithAPictureAndAFindBookRequestReachTheServer() throws Exception {
        signIn("13800000031");
        // Both permissions are granted up front, so picking a picture does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // A three-byte temporary PNG is made and given to the picture selector as its only gallery
        // entry, so one tap picks it.
        File picture = File.createTempFile("pick", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        PictureSelector.setGallery(Collections.singletonList(picture.getPath()));

        FeedBackActivity page = TestHost.open("/model_user_setting/feed_back", FeedBackActivity.class);
        RecyclerView images = page.findViewById(R.id.recyclerView);
        // Before anything is picked, the image list holds one child, the add button.
        TestHost.waitFor("the add button", () -> images.getChildCount() == 1);
        images.getChildAt(0).performClick();
        // Two children means the picked picture was added beside the add button.
        TestHost.waitFor("the picked picture", () -> images.getChildCount() == 2);
        ((EditText) page.findViewById(R.id.etFeedback)).setText("翻页时偶尔卡顿");
        page.findViewById(R.id.submitFeedback).performClick();
        // The page finishes once the submission succeeds, which also means the request has been
        // recorded.
        TestHost.waitFor("the feedback", page::isFinishing);
        Map<String, String> feedback = sent("feedbackRecord/feedback");
        assertEquals("翻页时偶尔卡顿", feedback.get("content"));
        assertEquals("3", feedback.get("contentType"));
        // Strips square brackets and double quotes, so a JSON array holding one URL string becomes
        // the bare URL.
        String url = feedback.get("imgList").replaceAll("[\\[\\]\"]", "");
        // The image URL has to begin with the server's base URL.
        assertTrue(url, url.startsWith(server.url()));

        FindBookActivity find = TestHost.open("/model_user_setting/findBook", FindBookActivity.class);
        ((EditText) find.findViewById(R.id.tvBookName)).setText("山海经注");
        // The right-hand title-bar view submits the request.
        find.findViewById(R.id.tv_right).performClick();
        TestHost.waitFor("the request", find::isFinishing);
        assertEquals("山海经注", sent("feedback/save").get("name"));
    }
}

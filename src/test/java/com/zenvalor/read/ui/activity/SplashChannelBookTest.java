package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.config.AppBuildInfo;
import app.user.UserSession;
import device.DeviceInfo;
import util.ReaderNavigator;

/** A first launch whose install the server attributes to a book opens the reader at it, not home. */
@RunWith(RobolectricTestRunner.class)
public class SplashChannelBookTest {

    static {
        // The host setting must point at the stand-in server before the Application starts.
        TestHost.server();
    }

    @Test
    public void aChannelBookOpensTheReaderInsteadOfHome() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        TestHost.server().attributeChannelBook(DeviceInfo.getChannelName(), "102", "2001");
        // The once-per-version user sync also ends in a jump (with no book: home) and races the
        // channel answer; mark it done for this version so the channel answer alone decides.
        UserSession.getInstance().setAddBookToShelf(AppBuildInfo.getVersionCode());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        TestHost.waitFor("the privacy dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.argee).performClick();

        TestHost.waitFor("the splash to open the next screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent reader = shadowOf(splash).getNextStartedActivity();
        assertEquals(ReaderNavigator.READER_ACTIVITY, reader.getComponent().getClassName());
        assertEquals("102", reader.getStringExtra("bookId"));
        assertEquals("2001", reader.getStringExtra("chapter_id"));
    }
}

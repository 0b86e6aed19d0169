/*
 * Checks RewardAdLoader's callbacks against the server: a video with a view described as "close"
 * appears in the activity's content, the test moves the main looper's clock forward, taps close
 * and compares the events recorded. Playing 4 seconds before closing gives a reward followed by a
 * rewarded close; closing after 1 second gives only an unrewarded close. The two tests use
 * different codes but still sleep in real time before each test.
 */
package com.zenvalor.module.pexin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalor.module.pexin.loader.RewardAdLoader;
import com.zenvalor.read.TestHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {

    private final StubServer server = TestHost.server();

    /**
     * Returns the first view, depth-first, whose content description equals the text exactly; a
     * null description counts as empty, and visibility is not checked.
     */
    static View findByDescription(View view, String description) {
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void pastTheLoadersOneSecondWindow() throws InterruptedException {
        // RewardAdLoader drops a second request for a code within a second (of real time), and
        // both tests ask for the same code in one JVM.
        Thread.sleep(1100);
    }

    @Test
    public void rewardsOnlyAfterTheVideoPlaysToTheEnd() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        RewardAdLoader.getInstance().loadRewardAd(activity, ADCode.REWARD_COMMON.code,
                new RewardAdLoader.RewardAdListener(activity, "") {
                    @Override
                    public void onRewarded() {
                        events.add("rewarded");
                    }

                    @Override
                    public void onClosed(boolean isRewarded) {
                        events.add("closed " + isRewarded);
                    }
                });
        View content = activity.findViewById(android.R.id.content);
        TestHost.waitFor("the reward video", () -> findByDescription(content, "close") != null);
        // idleFor moves the looper's clock 4 seconds at once, without a real wait, so the video's
        // timers run to their end before close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        findByDescription(content, "close").performClick();
        // The order matters: the reward comes before the close, and the close reports that it was
        // rewarded.
        assertEquals(List.of("rewarded", "closed true"), events);
    }
    @Test
    public void noRewardWhenTheVideoIsClosedEarly() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        RewardAdLoader.getInstance().loadRewardAd(activity, ADCode.REWARD_WELFARE_SIGN_IN.code,
                new RewardAdLoader.RewardAdListener(activity, "") {
                    @Override
                    public void onRewarded() {
                        events.add("rewarded");
                    }

                    @Override
                    public void onClosed(boolean isRewarded) {
                        events.add("closed " + isRewarded);
                    }
                });
        View content = activity.findViewById(android.R.id.content);
        TestHost.waitFor("the reward video", () -> findByDescription(content, "close") != null);
        // Only 1 second passes, so the close is tapped while the video is still playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        findByDescription(content, "close").performClick();
        // Runs the clock on past the point where the full video would have ended, so a reward
        // timer still pending after the close would show up in events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Exactly one event: no reward, and a close that reports none.
        assertEquals(List.of("closed false"), events);
    }
}

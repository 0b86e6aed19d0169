/*
 * Starts two activities directly through Robolectric and checks what each shows. The guide has
 * three pages and shows its finish button only on the last one, and that button starts
 * HomeActivity with the recommend route and then finishes the guide. The hot-show activity places
 * a splash ad in its container and is finishing once six seconds of looper time have passed.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The two screens nothing starts, each started by its class: the guide and the full-screen splash ad. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndHotShowTest {

    @Test
    public void guidePagesToItsLastPictureWhoseButtonOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = guide.findViewById(R.id.vp_guide_pager);
        View complete = guide.findViewById(R.id.btn_guide_complete);
        assertEquals(3, pager.getAdapter().getItemCount());
        // On the first page the finish button is hidden but still takes up space.
        assertEquals(View.INVISIBLE, complete.getVisibility());

        // Jumps to the last page, index 2, with a smooth scroll.
        pager.setCurrentItem(2, true);
        // Two seconds of looper time let the scroll animation and the page-change callbacks finish
        // before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.cv_guide_indicator).getVisibility());

        complete.performClick();
        // Robolectric does not really start the activity; it records the intent, which is read
        // here.
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("/home/page_recommend", home.getStringExtra("router"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void hotShowShowsTheMtSplashAndClosesWhenItEnds() {
        HotShowActivity hot = Robolectric.buildActivity(HotShowActivity.class).setup().get();
        ViewGroup container = hot.findViewById(R.id.rlHotShowView);
        // A child appears in the container only after the splash ad has been placed there.
        TestHost.waitFor("the splash ad", () -> container.getChildCount() > 0);
        assertTrue(!hot.isFinishing());
        // Advances the main looper by six seconds, so the ad finishes and closes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(hot.isFinishing());
    }
}

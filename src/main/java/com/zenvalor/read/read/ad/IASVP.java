/*
 * Auto-advances this ViewPager by one page every interval milliseconds, wrapping from the last
 * page back to the first. startAutoScroll schedules a runnable that reposts itself after each
 * step, and stopAutoScroll removes it.
 */
package com.zenvalor.read.read.ad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A pager of banner ads that moves to the next one every interval while auto-scroll runs. */
public class IASVP extends ViewPager {

    /**
     * Defaults to 5000 ms. The runnable reads this field at each repost, so a setInterval call
     * takes effect from the next step.
     */
    private long interval = 5000L;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, but the runnable still reschedules itself. For
            // example, with 3 pages at index 2, (2 + 1) % 3 gives 0.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, interval);
        }
    };

    public IASVP(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing the runnable first keeps at most one pending copy, so repeated start calls do
        // not make the pages change faster.
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }
}

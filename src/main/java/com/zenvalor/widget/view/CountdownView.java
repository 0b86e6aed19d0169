/*
 * A text view that, once started, disables itself and counts down sixty seconds by posting itself
 * as a Runnable every second. At zero it restores the text it had before and enables itself again.
 * secondsLeft is the shared state, and zero means idle.
 */
package com.zenvalor.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The "get code" button: once started it is disabled and counts the seconds down, then takes its text back. */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence idleText;
    private int secondsLeft;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The idle text is captured only when no countdown is running. A restart during a
        // countdown would otherwise save a label such as "42 s" as the text to restore.
        if (secondsLeft == 0) {
            idleText = getText();
        }
        // Drops any pending tick, so a restart never runs two tick chains at once.
        removeCallbacks(this);
        secondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (secondsLeft == 0) {
            setText(idleText);
            setEnabled(true);
            return;
        }
        // The count is shown before it is decremented. So "60 s" appears first and "1 s" last, and
        // the next tick finds zero and restores the text.
        setText(secondsLeft + " s");
        secondsLeft--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick chain so no tick runs on a detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}

/*
 * Lays out a chapter title and its text in a vertical LinearLayout inside this ScrollView and
 * pages through them by whole view heights. A GestureDetector turns each single tap into onTap,
 * which uses the tap's horizontal position to turn forward, turn backward or call the touch
 * listener. turnPage either scrolls one screen through showPage or, at the top or bottom edge,
 * asks the PageAdapter for the neighbouring chapter and opens it with openChapter. The chapter and
 * page fields hold the current position and are reported to the OnPageChangeListener.
 */
package com.zenvalor.read.read.page;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansara.sdk.client.MtNativeInfo;

import core.reader.app.reader.page.OnPageChangeListener;
import core.reader.app.reader.page.PageAdapter;

/**
 * The legacy reader's page: one chapter's title and text, scrolled a screen at a time. A tap on the
 * right third turns to the next screen (at the chapter's end, to the next loaded chapter), on the
 * left third to the one before, in the middle it calls the touch listener's centre click.
 */
public class PageView extends ScrollView {

    public interface ReaderAdListener {
        void onAdClose();

        void onResumeVideo(MtNativeInfo ad);

        View getAdView();

        View getCoverView();

        void onAdExposed();
    }

    public interface ReadGoidListener {
        void onRead(boolean read);
    }

    public interface OnThemeChangeListener {
        void onThemeChange(int themeId, int pageBackground, int textColor);
    }

    public interface TouchListener {
        void onCenterClick();

        void cancel();
    }

    private final TextView titleView;
    private final TextView textView;
    private final GestureDetector gestures;
    private PageAdapter adapter;
    private OnPageChangeListener pageChangeListener;
    private ReaderAdListener readerAdListener;
    private ReadGoidListener readGoidListener;
    private OnThemeChangeListener themeChangeListener;
    private TouchListener touchListener;
    private MtNativeInfo feedVideo;
    private boolean canTouch = true;
    private int pageMode;
    private int pageBackground;
    private int textColor;
    /**
     * Starts at -1, so the first openChapter always counts as a chapter change, and refreshPage
     * does nothing until a chapter has been shown.
     */
    private int chapter = -1;
    /**
     * Index of the current screen; screen n starts at scroll offset n times the view height.
     */
    private int page;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 18dp converted to pixels for this display; the top padding is three times this value.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        content.setPadding(padding, padding * 3, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(22);
        textView = new TextView(context);
        textView.setLineSpacing(0, 1.5f);
        content.addView(titleView);
        content.addView(textView);
        addView(content);
        // Returning true marks the tap as consumed. onTouchEvent hands every event to this
        // detector.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX());
                return true;
            }
        });
    }

    private void onTap(float x) {
        int width = getWidth();
        // For example, with width 900, taps right of 600 turn forward, taps left of 300 turn back,
        // and taps between the two reach the centre click, but only when a touch listener is set.
        if (x > width * 2 / 3f) {
            turnPage(1);
        } else if (x < width / 3f) {
            turnPage(-1);
        } else if (touchListener != null) {
            touchListener.onCenterClick();
        }
    }

    private void turnPage(int direction) {
        int height = getHeight();
        // bottom is the largest scroll offset. Math.max keeps it at 0 when the content is shorter
        // than the view, so a short chapter is treated as being at both ends.
        int bottom = Math.max(0, getChildAt(0).getHeight() - height);
        if (direction > 0 && getScrollY() >= bottom) {
            // At the bottom, a forward tap opens the next chapter at screen 0 only if the adapter
            // has that chapter; otherwise the tap does nothing.
            if (adapter != null && adapter.hasChapter(chapter + 1)) {
                openChapter(chapter + 1, 0);
            }
        } else if (direction < 0 && getScrollY() <= 0) {
            if (adapter != null && adapter.hasChapter(chapter - 1)) {
                openChapter(chapter - 1, 0);
            }
        } else {
            // A forward turn rounds the offset down and a backward turn rounds it up, so a
            // position between screen boundaries snaps to the next boundary in the direction of
            // the turn. For example, with height 1000 and scrollY 1500, forward gives page 1 and
            // shows screen 2 at 2000, while backward gives page 2 and shows screen 1 at 1000.
            page = direction > 0 ? getScrollY() / height : (getScrollY() + height - 1) / height;
            showPage(page + direction);
        }
    }

    private void showPage(int index) {
        // Negative indexes clamp to 0. There is no upper clamp here; ScrollView's scrollTo keeps
        // the offset within the content.
        page = Math.max(0, index);
        scrollTo(0, page * getHeight());
        if (pageChangeListener != null) {
            pageChangeListener.onPageChange(page);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false ignores the whole gesture: the detector never sees it, and ScrollView
        // does not drag either.
        if (!canTouch) {
            return false;
        }
        // The detector sees the event first, and ScrollView's own handling still runs afterwards,
        // so drags scroll freely between taps.
        gestures.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /** Shows the chapter at this position of the list, from the given screen. */
    public void openChapter(int position, int pageIndex) {
        // Without an adapter, or with a negative position, the current chapter and scroll stay as
        // they were.
        if (adapter == null || position < 0) {
            return;
        }
        titleView.setText(adapter.getChapterTitle(position));
        textView.setText(adapter.getChapterText(position));
        // Reported on every open, including a reopen of the same chapter.
        if (readGoidListener != null) {
            readGoidListener.onRead(true);
        }
        // The chapter callback fires only for a new position, so reopening the current chapter at
        // another screen reports only the page change.
        if (position != chapter) {
            chapter = position;
            if (pageChangeListener != null) {
                pageChangeListener.onChapterChange(position);
            }
        }
        // Posted to the view's queue, so the scroll and its onPageChange report run after
        // openChapter returns, with getHeight read at that later time.
        post(() -> showPage(pageIndex));
    }

    /** Shows the current chapter again, as it now stands in the adapter. */
    public void refreshPage() {
        // Re-reads the title and text but does not touch the scroll position or notify any
        // listener.
        if (adapter != null && chapter >= 0) {
            titleView.setText(adapter.getChapterTitle(chapter));
            textView.setText(adapter.getChapterText(chapter));
        }
    }

    /**
     * Applies the stored colours set through setPageBackground and setTextColor. The listener
     * always receives themeId 0.
     */
    public void applyTheme() {
        setBackgroundColor(pageBackground);
        titleView.setTextColor(textColor);
        textView.setTextColor(textColor);
        if (themeChangeListener != null) {
            themeChangeListener.onThemeChange(0, pageBackground, textColor);
        }
    }

    public void setAdapter(PageAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setReaderAdListener(ReaderAdListener listener) {
        this.readerAdListener = listener;
    }

    public void setReadGoidListener(ReadGoidListener listener) {
        this.readGoidListener = listener;
    }

    public void setFeedVideoViewData(MtNativeInfo ad) {
        this.feedVideo = ad;
    }

    public void setOnThemeChangeListener(OnThemeChangeListener listener) {
        this.themeChangeListener = listener;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Only the body text changes size, in sp; the title keeps the 22sp set in the constructor.
     */
    public void setTextSize(int sp) {
        textView.setTextSize(sp);
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * Recolours both views but does not notify the theme listener; applyTheme does that.
     */
    public void setTextColor(int color) {
        textColor = color;
        titleView.setTextColor(color);
        textView.setTextColor(color);
    }

    public int getPageBackground() {
        return pageBackground;
    }

    public void setPageBackground(int color) {
        pageBackground = color;
        setBackgroundColor(color);
    }
}

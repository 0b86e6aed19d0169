/*
 * Records an ad container's geometry and touch positions and sends them as event reports through
 * EventReporter2. attach installs a TouchPositionListener, posts this object as a Runnable and
 * registers it as a global layout listener. run and onGlobalLayout refresh the measured size and
 * the global visible rect. reportLayout sends report "2" with the visible rect, then detaches from
 * the container. reportTouch sends report "3" with the down, move and up positions, their dp
 * values, position ratios and elapsed times. The position arrays are exposed by static getters, so
 * other code can write into them.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * 触摸事件监听
 */
public class TouchTracker implements Runnable, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Each array holds an x,y pair in pixels; the arrays are final, so writes made through the
     * getters land in these same instances.
     */
    public final float[] downPosition = new float[2];
    public final float[] movePosition = new float[2];
    public final float[] upPosition = new float[2];
    public final Rect visibleRect = new Rect();
    public final ReportSession listener;
    public ViewGroup container;
    public int touchType;
    /**
     * Size fields stay 0 until the first measurement, and ratio then reports 0 for px and py.
     */
    public int containerWidth = 0;
    public int containerHeight = 0;
    /**
     * Stays 0 until markTime runs, and "et" is left out of the touch report while it is 0.
     */
    public long lastTouchTime;

    public TouchTracker(ReportSession reportListener) {
        listener = reportListener;
    }

    @Override
    public void run() {
        ViewGroup container = this.container;
        if (container != null) {
            containerWidth = container.getMeasuredWidth();
            containerHeight = container.getMeasuredHeight();
            container.getGlobalVisibleRect(visibleRect);
        }
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup container = this.container;
        if (container != null) {
            containerWidth = container.getMeasuredWidth();
            containerHeight = container.getMeasuredHeight();
            container.getGlobalVisibleRect(visibleRect);
        }
    }

    /**
     * A null container is ignored. When attach runs on the UI thread, the posted run executes
     * after this.container has been assigned.
     */
    public void attach(ViewGroup container) {
        if (container != null) {
            container.setOnTouchListener(new TouchPositionListener(this));
            container.post(this);
            container.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.container = container;
        }
    }

    public void reportLayout(JSONObject extras) {
        try {
            // A null extras is replaced with a new object. A failed put is swallowed, and the
            // report is still sent with the fields filled before it.
            extras = (extras == null) ? new JSONObject() : extras;
            extras.put("w", visibleRect.width());
            extras.put("h", visibleRect.height());
            extras.put("lx", visibleRect.left);
            extras.put("ly", visibleRect.top);
            extras.put("pt", touchType);
            Activity activity = ActivityTracker.getInstance().getTopActivity();
            if (activity != null) {
                extras.put("la", activity.getLocalClassName());
            }
        } catch (Exception ignored) {
        }
        // Report type "2" carries the layout data.
        new EventReporter2(listener).sendReport(extras, "2");
        ViewGroup container = this.container;
        // After the layout report, the tracker stops listening and drops the container, so run and
        // onGlobalLayout do nothing and the last measured values stay for later touch reports.
        if (container != null) {
            ViewTreeObserver observer = container.getViewTreeObserver();
            observer.removeGlobalOnLayoutListener(this);
            this.container = null;
        }
    }

    public void markTime() {
        lastTouchTime = System.currentTimeMillis();
    }

    public void reportTouch(JSONObject extras) {
        try {
            extras = (extras == null) ? new JSONObject() : extras;
            extras.put("pt", touchType);
            extras.put("x", downPosition[0]);
            extras.put("y", downPosition[1]);
            extras.put("dx", movePosition[0]);
            extras.put("dy", movePosition[1]);
            extras.put("ux", upPosition[0]);
            extras.put("uy", upPosition[1]);
            extras.put("ddx", SdkUtils.pxToDp(movePosition[0]));
            extras.put("ddy", SdkUtils.pxToDp(movePosition[1]));
            extras.put("dux", SdkUtils.pxToDp(upPosition[0]));
            extras.put("duy", SdkUtils.pxToDp(upPosition[1]));
            extras.put("dw", SdkUtils.pxToDp(SdkUtils.getScreenWidth()));
            extras.put("dh", SdkUtils.pxToDp(Resources.getSystem().getDisplayMetrics().heightPixels));
            // The down position as a fraction of the container size; a down x of 270 in a width of
            // 1080 gives px 0.25.
            extras.put("px", ratio(downPosition[0], containerWidth));
            extras.put("py", ratio(downPosition[1], containerHeight));
            ExposureTracker tracker = ExposureTracker.getInstance();
            int state = tracker.state;
            // A state above 1 is reported as oc 0 and soc 1; states 0 and 1 go into oc as they
            // are, with soc 0.
            extras.put("oc", state > 1 ? 0 : state);
            extras.put("soc", state > 1 ? 1 : 0);
            if (lastTouchTime > 0) {
                extras.put("et", System.currentTimeMillis() - lastTouchTime);
            }
            ReportSession listener = this.listener;
            if (listener != null) {
                long clickTime = 0;
                // The click time is read from BiddingManager under "CT_" plus the session id, and
                // "ct" is added only when the id is non-empty and a positive time is stored.
                if (!TextUtils.isEmpty(listener.id)) {
                    clickTime = BiddingManager.Holder.INSTANCE.getLong("CT_" + listener.id, 0L);
                }
                if (clickTime > 0) {
                    extras.put("ct", System.currentTimeMillis() - clickTime);
                }
                extras.put("it", listener.getInteractionType());
                extras.put("pl", listener.getPlacement() + "");
            }
        } catch (Exception ignored) {
        }
        // Report type "3" carries the touch data.
        new EventReporter2(listener).sendReport(extras, "3");
    }

    public void reportError(int code, String message) {
        // Errors are reported only when a session listener exists.
        if (listener != null) {
            new EventReporter2(listener).reportError(listener.id, code, message);
        }
    }

    public double ratio(float size, int total) {
        // A zero or negative total returns 0 and avoids division by zero.
        if (total <= 0) {
            return 0;
        }
        // The quotient is rounded to 4 decimals with HALF_UP, so 1 over 3 gives 0.3333.
        return new BigDecimal(1.0 * size / total).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * @return the movePosition
     */
    public static float[] getMovePosition(TouchTracker tracker) {
        // Returns the array itself, not a copy, so callers that write into it change what
        // reportTouch sends.
        return tracker.movePosition;
    }

    /**
     * @return the downPosition
     */
    public static float[] getDownPosition(TouchTracker tracker) {
        return tracker.downPosition;
    }

    /**
     * @return the upPosition
     */
    public static float[] getUpPosition(TouchTracker tracker) {
        return tracker.upPosition;
    }

}

/*
 * Draws two fading rings while started and drives its own animation by redrawing every 50 ms. Ring
 * sizes come from the time since setWaveStart, so each call starts the cycle again.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Rings that spread out from the centre while started (a room is live). */
public class WaveView extends View {

    private static final long PERIOD_MS = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private long startTime;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF6B61EA);
    }

    public void setWaveStart(boolean start) {
        started = start;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        float max = Math.min(getWidth(), getHeight()) / 2f;
        // Phase runs from 0 to 1 across each 1500 ms; for example, 2250 ms in gives 750 / 1500 =
        // 0.5.
        float phase = ((System.currentTimeMillis() - startTime) % PERIOD_MS) / (float) PERIOD_MS;
        for (int i = 0; i < 2; i++) {
            // The second ring is half a period ahead: at phase 0.7 it sits at (0.7 + 0.5) % 1 =
            // 0.2.
            float f = (phase + i / 2f) % 1f;
            paint.setAlpha((int) (255 * (1 - f)));
            // Each ring grows from 0.6 to 1.0 of half the shorter side while its alpha falls from
            // 255 toward 0; at f = 0.5 the radius is 0.8 of max and alpha is 127.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * (0.6f + 0.4f * f), paint);
        }
        // The redraw is queued only while started; once stopped, the next draw returns early and
        // the loop ends.
        postInvalidateDelayed(50);
    }
}

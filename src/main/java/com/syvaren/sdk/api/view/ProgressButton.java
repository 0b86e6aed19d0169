/*
 * Text button that paints a rounded progress fill behind its text. setProgress stores the value,
 * swaps the background to the progress track and redraws. onDraw paints the fill in proportion to
 * the range, and on reaching maxProgress it marks the button completed and restores the plain
 * button background. After completion, only a value other than maxProgress brings progress back,
 * through reset.
 */
package com.syvaren.sdk.api.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syvaren.sdk.R;

@SuppressWarnings("all")
public class ProgressButton extends AppCompatTextView {
    private final static float NO_OFFSET = 0.0F;
    /**
     * This is the background while progress runs. buttonDrawable is the background when idle and
     * once complete, and progressDrawable is the fill drawn in onDraw.
     */
    public GradientDrawable progressBackDrawable;
    public GradientDrawable progressDrawable;
    public GradientDrawable buttonDrawable;

    public float cornerRadius = NO_OFFSET;
    public float progressMargin = NO_OFFSET;

    public int progress;
    public int minProgress = 0;
    public int maxProgress = 100;

    public boolean completed;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        progressBackDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        buttonDrawable = new GradientDrawable();
        // Sizes and the range fall back to the field defaults when an attribute is absent, and the
        // colors fall back to gray, blue and gray. The array is recycled even if reading fails.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
        int color;
        try {
            progressMargin = typedArray.getDimension(R.styleable.ProgressButton_pij_progressMargin, progressMargin);
            cornerRadius = typedArray.getDimension(R.styleable.ProgressButton_pij_cornerRadius, cornerRadius);

            color = typedArray.getColor(R.styleable.ProgressButton_pij_buttonColor, Color.GRAY);
            buttonDrawable.setColor(color);

            color = typedArray.getColor(R.styleable.ProgressButton_pij_progressBackColor, Color.BLUE);
            progressBackDrawable.setColor(color);

            color = typedArray.getColor(R.styleable.ProgressButton_pij_progressColor, Color.GRAY);
            progressDrawable.setColor(color);

            progress = typedArray.getInteger(R.styleable.ProgressButton_pij_progress, progress);
            minProgress = typedArray.getInteger(R.styleable.ProgressButton_pij_minProgress, minProgress);
            maxProgress = typedArray.getInteger(R.styleable.ProgressButton_pij_maxProgress, maxProgress);
        } finally {
            typedArray.recycle();
        }
        buttonDrawable.setCornerRadius(cornerRadius);
        progressBackDrawable.setCornerRadius(cornerRadius);
        // The fill sits progressMargin inside the edges, so its radius shrinks by the same amount
        // to follow the outer curve.
        progressDrawable.setCornerRadius(cornerRadius - progressMargin);
        setBackgroundDrawable(buttonDrawable);
        completed = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn at minProgress, outside the range, or after completion. Because
        // progress must exceed minProgress and not exceed maxProgress, equal min and max values
        // never reach the division.
        if (progress > minProgress && progress <= maxProgress && !completed) {

            int measuredWidth = getMeasuredWidth();
            // Example: a width of 300, a range of 0 to 100 and progress 40 give an offset of 120.
            // With cornerRadius 20 the fill is at least 40 wide, and a margin of 4 sets the bounds
            // to 4, 4, 116 and the height minus 4.
            float offset = (float) measuredWidth * ((float) (progress - minProgress) / ((float) maxProgress - minProgress));

            if (offset < 2.0F * cornerRadius) {
                offset = 2.0F * cornerRadius;
            }
            progressDrawable
                    .setBounds((int) progressMargin,
                            (int) progressMargin,
                            (int) (offset - progressMargin),
                            getMeasuredHeight() - (int) progressMargin);
            progressDrawable.draw(canvas);
            // Completion is detected while drawing, not in setProgress, so it takes effect on the
            // first draw at maxProgress.
            if (progress == maxProgress) {
                completed = true;
                setBackgroundDrawable(buttonDrawable);
            }
        }
        super.onDraw(canvas);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setProgress(int progress) {
        // After completion, setProgress(maxProgress) is ignored, while any other value resets to
        // minProgress and then applies the new value.
        if (completed && progress != maxProgress) {
            reset();
        }
        if (!completed) {
            this.progress = progress;
            setBackgroundDrawable(progressBackDrawable);
            invalidate();
        }
    }

    public void reset() {
        progress = minProgress;
        completed = false;
    }
}

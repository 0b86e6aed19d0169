/*
 * Sizes a TextureView to keep the aspect ratio of a video whose pixel size comes from
 * setVideoSize. setVideoSize and setRotation request a new layout only when their value changes.
 * onMeasure then fits the stored video size into the parent's measure specs. For quarter-turn
 * rotations it swaps the width and height specs first.
 */
package com.lansara.sdk.sd.vid.view;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

public class MtTextureView extends TextureView {
    public int videoHeight;
    public int videoWidth;

    public MtTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (this.videoWidth == width && this.videoHeight == height) {
            return;
        }
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        // Only exactly 90 and 270 count as quarter turns; the measured width is then computed
        // against the parent's height spec.
        if (rotation == 90.0f || rotation == 270.0f) {
            // Rotated by a quarter turn: measure with the specs swapped
            int swap = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = swap;
        }
        int width = TextureView.getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = TextureView.getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST. When
            // both sides are exact, one axis shrinks to the video ratio by cross-multiplying: a
            // 1920x1080 video in an exact 1000x1000 box gives 1,920,000 against 1,080,000, so
            // height becomes 1,080,000/1920 = 562.
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                int scaledWidth = this.videoWidth * height;
                int scaledHeight = width * this.videoHeight;
                if (scaledWidth < scaledHeight) {
                    width = scaledWidth / this.videoHeight;
                } else if (scaledWidth > scaledHeight) {
                    height = scaledHeight / this.videoWidth;
                }
            } else if (widthMode == 1073741824) {
                // Height follows the ratio unless an at-most height cannot hold it; then height
                // keeps the limit and width shrinks, e.g. 1280x720 with width 1080 and height at
                // most 500 gives 607, too tall, so width becomes 888.
                int fitHeight = width * this.videoHeight / this.videoWidth;
                if (heightMode == Integer.MIN_VALUE && fitHeight > height) {
                    width = this.videoWidth * height / this.videoHeight;
                } else {
                    height = fitHeight;
                }
            } else if (heightMode == 1073741824) {
                int fitWidth = height * this.videoWidth / this.videoHeight;
                if (widthMode == Integer.MIN_VALUE && fitWidth > width) {
                    height = this.videoHeight * width / this.videoWidth;
                } else {
                    width = fitWidth;
                }
            } else {
                // With neither side exact, starts from the video's own size and clamps each
                // at-most limit in turn, e.g. 640x480 under at most 320x1000 keeps 480, then width
                // 640 exceeds 320, so height becomes 240.
                int fitWidth = this.videoWidth;
                int fitHeight = this.videoHeight;
                if (heightMode == Integer.MIN_VALUE && fitHeight > height) {
                    fitWidth = fitWidth * height / fitHeight;
                } else {
                    height = fitHeight;
                }
                if (widthMode == Integer.MIN_VALUE && fitWidth > width) {
                    height = this.videoHeight * width / this.videoWidth;
                } else {
                    width = fitWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float f) {
        // Measuring depends on rotation, so only a changed angle triggers a relayout.
        if (f != getRotation()) {
            super.setRotation(f);
            requestLayout();
        }
    }
}

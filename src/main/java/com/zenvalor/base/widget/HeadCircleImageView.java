/*
 * A round user head built from three child images made in code. The head fills the frame inside a
 * margin of half a badge, and the crown and VIP badge sit at the top-right and bottom-right
 * corners, both hidden at first. onMeasure falls back to a 48dp square when the parent gives no
 * exact size. setHeadUrl loads the picture through ImageLoader2, while the crown, VIP and reset
 * methods only swap child images and visibility.
 */
package com.zenvalor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.zenvalor.base.R;

import imageloader.ImageLoader2;

/**
 * A user's round head picture, with a crown above it for growth level 5 and up and a VIP badge at
 * its lower right. resetHead shows the default head with neither.
 */
public class HeadCircleImageView extends FrameLayout {

    /** The growth level from which the crown shows. */
    private static final int CROWN_LEVEL = 5;
    private static final int DEFAULT_SIZE_DP = 48;

    private final ImageView headImage;
    private final ImageView crownImage;
    private final ImageView vipImage;
    private long userId;

    public HeadCircleImageView(Context context) {
        this(context, null);
    }

    public HeadCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The badge is 16dp in pixels. At density 3.0 that is 48 px, so the head keeps a 24 px
        // margin on each side.
        int badge = (int) (16 * density);

        headImage = new AppCompatImageView(context);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headImage.setImageResource(R.drawable.base2_head_default);
        LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The half-badge margin puts each 16dp corner badge half over the head's edge and half
        // over the free border.
        headParams.setMargins(badge / 2, badge / 2, badge / 2, badge / 2);
        // The head is added first so the crown and VIP badge, added after it, draw on top.
        addView(headImage, headParams);

        crownImage = new AppCompatImageView(context);
        crownImage.setImageResource(R.drawable.base2_head_crown);
        crownImage.setVisibility(GONE);
        addView(crownImage, new LayoutParams(badge, badge, Gravity.TOP | Gravity.END));

        vipImage = new AppCompatImageView(context);
        vipImage.setImageResource(R.drawable.base2_head_vip);
        vipImage.setVisibility(GONE);
        addView(vipImage, new LayoutParams(badge, badge, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2.0 the fallback is 96 px. Only specs that are not EXACTLY are
        // replaced, so a fixed size from the layout wins.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHeadUrl(String url) {
        // The default head shows until the load completes and again if it fails.
        ImageLoader2.with(getContext()).load(url)
                .placeholder(R.drawable.base2_head_default)
                .error(R.drawable.base2_head_default)
                .setShape(2)
                .into(headImage);
    }

    public void setVisibleCrown(boolean visible) {
        crownImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the crown when the growth level is 5 or more. */
    public void setVisibleCrown(int level) {
        // Level 5 shows the crown and level 4 hides it.
        setVisibleCrown(level >= CROWN_LEVEL);
    }

    public void setVisibleVip(boolean visible) {
        vipImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVipImage(@DrawableRes int resId) {
        vipImage.setImageResource(resId);
        // Unlike setVisibleVip, this also makes the badge visible whenever it sets the image.
        vipImage.setVisibility(VISIBLE);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** The default head, without crown or VIP badge (as for a user who is not signed in). */
    public void resetHead() {
        // Clears the stored user id back to 0 along with the images.
        userId = 0;
        headImage.setImageResource(R.drawable.base2_head_default);
        crownImage.setVisibility(GONE);
        // Restores the default VIP drawable so an image set by setVipImage does not carry over
        // when the badge is next shown.
        vipImage.setImageResource(R.drawable.base2_head_vip);
        vipImage.setVisibility(GONE);
    }
}

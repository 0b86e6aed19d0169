/*
 * Tab title view that adds scaling and text-size changes on top of the inherited color transition.
 * While paging, onEnter and onLeave scale the text between minScale and 1.0 in proportion to the
 * scroll fraction. Once a page settles, onSelected and onDeselected switch the text size. All four
 * hooks call the superclass first, so its color interpolation still runs.
 */
package com.zenvalor.read.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HomeScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Read on every enter and leave step, so changing it through setMinScale takes effect on the
     * next scroll.
     */
    public float minScale = 0.9f;

    public HomeScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Both this and onSelected apply bold text and bottom gravity; only the text size differs, 18 here
        // and 24 in onSelected.
        super.onDeselected(index, totalCount);
        setTextSize(18);
        setGravity(Gravity.BOTTOM);
        Typeface fontType = Typeface.defaultFromStyle(Typeface.BOLD);
        setTypeface(fontType);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows linearly from minScale to 1.0: with minScale 0.9, an enterPercent of 0 gives 0.9
        // and 0.25 gives 0.925.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The single-argument setTextSize uses sp, so the selected title jumps from 18sp to 24sp.
        setTextSize(24);
        setGravity(Gravity.BOTTOM);
        Typeface fontType = Typeface.defaultFromStyle(Typeface.BOLD);
        setTypeface(fontType);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirrors onEnter, scaling from 1.0 down to minScale. With leavePercent 0.5 and minScale 0.9,
        // this gives 0.95.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        super.setSelectedColor(selectedColor);
    }
}

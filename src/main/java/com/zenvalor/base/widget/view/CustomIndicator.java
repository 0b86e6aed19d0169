package com.zenvalor.base.widget.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/** The tab strips' indicator: a rounded line under the current title (mode, size, offset, colours). */
public class CustomIndicator extends LinePagerIndicator {

    public CustomIndicator(Context context) {
        super(context);
    }
}

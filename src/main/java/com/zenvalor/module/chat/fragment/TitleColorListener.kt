/*
 * Recolors one tab title's TextView as the tab strip selects or deselects it, setting a fixed
 * background and text color for each of the two states.
 */
package com.zenvalor.module.chat.fragment

import android.graphics.Color
import android.widget.TextView

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleColorListener(private val textView: TextView) : CommonPagerTitleView.OnPagerTitleChangeListener {
    /**
     * Scroll progress is ignored, so the colors switch all at once on selection instead of fading.
     */
    override fun onLeave(index: Int, totalCount: Int, fraction: Float, leftToRight: Boolean) {

    }

    override fun onEnter(index: Int, totalCount: Int, fraction: Float, leftToRight: Boolean) {

    }

    override fun onSelected(index: Int, totalCount: Int) {
        textView.setBackgroundColor(Color.parseColor("#D7D6FE"))
        textView.setTextColor(Color.parseColor("#6B63FF"))
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        textView.setBackgroundColor(Color.parseColor("#F7F7F7"))
        textView.setTextColor(Color.parseColor("#999999"))
    }

}

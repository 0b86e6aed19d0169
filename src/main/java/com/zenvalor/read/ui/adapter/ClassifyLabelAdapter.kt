/*
 * Shows label names and highlights one of them. The highlighted label is the item whose index in
 * the data list equals selectedPosition. It gets a purple colour and a 1.2f stroke, and every
 * other item is reset to grey with no stroke.
 */
package com.zenvalor.read.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.widget.view.MediumBoldTextView
import com.zenvalor.read.R
import com.zenvalor.read.bean.ClasifyLabelBean

class ClassifyLabelAdapter : BaseQuickAdapter<ClasifyLabelBean?, BaseViewHolder>(R.layout.clasify_label_left_item) {

    /**
     * -1 matches no index, so no label is highlighted until a setter is called.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, bean: ClasifyLabelBean?) {
        if (bean != null) {
            var tv: MediumBoldTextView = holder.getView(R.id.label_name)
            holder.setText(R.id.label_name, bean.labelName)
            // getItemPosition looks up where the bean sits in data. The else branch resets the
            // colour and stroke, because a recycled view may still carry the highlight.
            if (getItemPosition(bean) == getPosition()) {
                tv.setTextColor(Color.parseColor("#6B63FF"))
                tv.setStrokeWidth(1.2f);
            } else {
                tv.setTextColor(Color.parseColor("#333333"))
                tv.setStrokeWidth(0f);
            }
        }

    }

    /**
     * Both setters write the same field. Neither redraws anything, so the highlight moves only
     * when rows are bound again.
     */
    fun setSelectedPosition(index: Int) {
        this.selectedPosition = index
    }

    fun setSelectedIndex(index: Int) {
        this.selectedPosition = index
    }
    fun getPosition():Int{
        return selectedPosition
    }
}

package com.zenvalor.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvalor.read.databinding.DetailFlagItemBinding

/** A book's introduction on its detail page: its tags in a row, then its description. */
class DetailProfileLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val labels = LinearLayout(context)
    private val content = TextView(context)

    init {
        orientation = VERTICAL
        addView(labels)
        addView(content)
    }

    fun setContent(text: String) {
        content.text = text
    }

    fun setLabels(tags: List<String>?) {
        labels.removeAllViews()
        tags?.forEach {
            DetailFlagItemBinding.inflate(LayoutInflater.from(context), labels, true).detailFlagStv.text = it
        }
    }

    /** The channel (male, female) the book belongs to; the introduction shows alike for each. */
    fun setChannelType(channelType: Int) {
    }
}

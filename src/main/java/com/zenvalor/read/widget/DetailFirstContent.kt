package com.zenvalor.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenvalor.read.databinding.DetailFirstContentLayoutBinding

/** The first chapter's opening on a book's detail page, with a button that reads on. */
class DetailFirstContent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Told when the user taps to read on. */
    interface OnReadListener {
        fun onRead()
    }

    private val binding = DetailFirstContentLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.detailFirstTitleTv.text = title
    }

    fun setContent(content: String) {
        binding.firstContentTv.text = content
    }

    fun setOnReadListener(listener: OnReadListener) {
        binding.continueReadStv.setOnClickListener { listener.onRead() }
    }
}

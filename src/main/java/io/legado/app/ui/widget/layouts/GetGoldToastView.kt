/*
 * Shows a coin reward toast whose content slides in from the left over two seconds. Each
 * constructor inflates the binding and posts a task that runs after layout, when the container's
 * width is known. That task stores the width and starts the slide. Callers set the coin count and
 * the message through the two setters.
 */
package io.legado.app.ui.widget.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout

import io.legado.app.databinding.ReaderGetGoldToastViewBinding

import logging.AdLogger

class GetGoldToastView : RelativeLayout {
    private val binding: ReaderGetGoldToastViewBinding
    /**
     * Measured width of the container in pixels. It stays 0 until the posted task runs after
     * layout.
     */
    var with: Float = 0f

    constructor(context: Context) : super(context) {
        binding = ReaderGetGoldToastViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.getGoldLlt.post { //拿到view 的宽度w
            with = binding.getGoldLlt.getWidth().toFloat()
            startAnimation()
        }
    }

    private fun startAnimation() {
        // Slides from one full width to the left back to its laid-out place. For example, a 300 px
        // container starts at -300 and ends at 0, and with a width of 0 nothing moves.
        val animation = TranslateAnimation(-with, 0f,0f,0f)
        AdLogger.log("view宽度---"+with)
        animation.setDuration((2 * 1000).toLong()) //动画时间
        binding.getGoldLlt.startAnimation(animation)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ReaderGetGoldToastViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

        binding.getGoldLlt.post { //拿到view 的宽度w
            with = binding.getGoldLlt.getWidth().toFloat()
            startAnimation()
        }
    }

    /**
     * The count is shown as plain decimal text, so 50 appears as 50.
     */
    fun setToastGoldNum(goldNum: Int) {
        binding.goldNumTv.text = goldNum.toString()
    }

    fun setToastMsg(msg: String) {
        binding.message.text = msg
    }
}

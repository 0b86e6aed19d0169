/*
 * Builds a bottom list of six playback rates, each shown with a suffix; a tap gives the call-back
 * the Double behind that row and closes the list.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import com.zenvalor.lib.base.BaseDialog

import io.legado.app.R

/** The listening speeds; the one picked goes to the call-back. */
class PlaySpeedDialog {

    interface OnSpeedCallBack {
        fun onSpeed(speed: Double)
    }

    class Builder(context: Context, callBack: OnSpeedCallBack) : BaseDialog.Builder<Builder>(context) {

        /**
         * Row labels are made from this list in order, so a position maps straight back to its
         * value, e.g. the fourth row gives 1.25.
         */
        private val speeds = listOf(0.5, 0.75, 1.0, 1.25, 1.5, 2.0)

        init {
            setContentView(R.layout.reader_play_list_dialog)
            setGravity(Gravity.BOTTOM)
            findViewById<TextView>(R.id.tv_play_dialog_title).text = "倍速"
            val list = findViewById<ListView>(R.id.lv_play_dialog)
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, speeds.map { "${it}倍速" })
            list.setOnItemClickListener { _, _, position, _ ->
                callBack.onSpeed(speeds[position])
                dismiss()
            }
        }
    }
}

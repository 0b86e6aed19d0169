/*
 * Builds a bottom list of five fixed timer labels. A tap passes the label text itself, not a
 * number, so the receiver must match these exact strings.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import com.zenvalor.lib.base.BaseDialog

import io.legado.app.R

/** The sleep timer's choices; the label picked goes to the call-back. */
class PlayRegularDialog {

    interface OnRegularCallBack {
        fun onTime(time: String, dialog: BaseDialog)
    }

    class Builder(context: Context, callBack: OnRegularCallBack) : BaseDialog.Builder<Builder>(context) {

        private val times = listOf("15分钟", "30分钟", "60分钟", "90分钟", "不开启")

        init {
            setContentView(R.layout.reader_play_list_dialog)
            setGravity(Gravity.BOTTOM)
            findViewById<TextView>(R.id.tv_play_dialog_title).text = "定时关闭"
            val list = findViewById<ListView>(R.id.lv_play_dialog)
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, times)
            list.setOnItemClickListener { _, _, position, _ ->
                callBack.onTime(times[position], create())
                dismiss()
            }
        }
    }
}

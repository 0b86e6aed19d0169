/*
 * Builds a bottom list of chapter titles read from the local database for bookId when the builder
 * is made; a tap hands the row's position to the call-back and then closes.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import com.zenvalor.lib.base.BaseDialog

import io.legado.app.R
import io.legado.app.data.appDb

/** The player's chapter list: the book's stored catalog; a pick goes to the call-back by position. */
class PlayChpaterListDialog {

    interface OnChapterCallBack {
        fun onChapter(position: Int)
    }

    class Builder(context: Context, bookName: String, bookId: String, callBack: OnChapterCallBack) :
        BaseDialog.Builder<Builder>(context) {

        init {
            setContentView(R.layout.reader_play_list_dialog)
            setGravity(Gravity.BOTTOM)
            findViewById<TextView>(R.id.tv_play_dialog_title).text = bookName
            val list = findViewById<ListView>(R.id.lv_play_dialog)
            // Read once in init; the position passed on indexes this list, so the receiver must
            // use the same chapter order.
            val chapters = appDb.getBookChapterDao().getChapterList(bookId)
            list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, chapters.map { it.title })
            list.setOnItemClickListener { _, _, position, _ ->
                callBack.onChapter(position)
                dismiss()
            }
        }
    }
}

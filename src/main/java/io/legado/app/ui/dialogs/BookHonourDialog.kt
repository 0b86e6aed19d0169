/*
 * Builds a bottom sheet in code that lists the given honours as plain text rows on a padded white
 * panel; an empty list leaves just the panel.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvalor.lib.base.BaseDialog
import io.legado.app.data.entities.BookHonourList

/** A book's honours, one line each, at the bottom of the screen. */
class BookHonourDialog {

    class Builder(context: Context, honours: List<BookHonourList>) : BaseDialog.Builder<Builder>(context) {
        init {
            val list = LinearLayout(context)
            list.orientation = LinearLayout.VERTICAL
            list.setBackgroundColor(0xFFFFFFFF.toInt())
            // 16 dp in pixels, e.g. 48 at density 3.0; each row gets half of that above and below.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            list.setPadding(padding, padding, padding, padding)
            honours.forEach {
                val line = TextView(context)
                line.text = it.name
                line.setPadding(0, padding / 2, 0, padding / 2)
                list.addView(line)
            }
            setContentView(list)
            setGravity(Gravity.BOTTOM)
        }
    }
}

/*
 * Holds MoreDialog, a builder that shows the chat_dialog_more layout anchored to the bottom, with
 * no behavior beyond layout and placement.
 */
package chat.dialog

import android.content.Context
import android.view.Gravity
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.module.chat.R

class ChatDialogHolder {

    class MoreDialog(context: Context?) : BaseDialog.Builder<MoreDialog>(context) {

        init {
            setContentView(R.layout.chat_dialog_more)
            setGravity(Gravity.BOTTOM)
        }
    }
}

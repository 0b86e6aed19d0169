/*
 * Builds a dialog pinned to the bottom of the screen that lists allowance entries in a
 * RecyclerView. Callers chain setRiceList and setListener on the builder. A tap on a row passes
 * the row's name and position to the listener. The close icon calls onCancel before it dismisses
 * the dialog.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.read.R
import com.zenvalor.read.bean.DryMBean
import com.zenvalor.read.ui.adapter.DryRiceAllowanceAdapter

import util.ScreenUtils

class RiceAllowanceDialogs {
    class RiceAllowanceDialog(context: Context?) :
        BaseDialog.Builder<RiceAllowanceDialog?>(context) {

        /**
         * The lazy view lookups resolve on first use, which is inside init after setContentView,
         * so that call has to stay first.
         */
        private val rvList by lazy { findViewById<RecyclerView>(R.id.rvList) }
        val ivClose by lazy { findViewById<ImageView>(R.id.ivClose) }
        private var riceList: List<DryMBean.ListBean>? = null
        private var listener: RiceAllowanceListener? = null
        private var adapter = DryRiceAllowanceAdapter()

        init {
            setContentView(R.layout.dialog_subsidy_time)
            setGravity(Gravity.BOTTOM)
            ivClose.setOnClickListener {
                listener?.onCancel(getDialog())
                dismiss()
            }
            // Takes the first element of the screen size array as the width; a context that is not
            // an AppCompatActivity makes this cast throw.
            setWidth(ScreenUtils.getScreenSize(getContext() as AppCompatActivity)[0])
            rvList.adapter = adapter
            // The listener field is read when the tap happens, so a listener set after init still
            // receives clicks; a null name is passed on as an empty string.
            adapter.setOnItemClickListener { _, _, position ->
                listener?.onItemSelected(getDialog(), adapter.getItem(position).name.orEmpty(), position)
            }
        }

        /**
         * Hands the list, null included, straight to the adapter in place of its rows, and returns
         * the builder for chaining.
         */
        fun setRiceList(riceList: List<DryMBean.ListBean>?): RiceAllowanceDialog {
            this.riceList = riceList
            adapter.setList(riceList)
            return this
        }

        fun setListener(listener: RiceAllowanceListener?): RiceAllowanceDialog {
            this.listener = listener
            return this
        }

        interface RiceAllowanceListener {
            fun onItemSelected(dialog: BaseDialog?, name: String, position: Int)
            fun onCancel(dialog: BaseDialog?)
        }


    }
}

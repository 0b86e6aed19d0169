/*
 * Shows a bottom sheet, as wide as the screen, in which the user picks a reading voice from a
 * supplied list or picks the separate AI voice. The init block fills a ToneSelectAdapter. It then
 * either shows the aiSelectGirl marker or preselects the list item whose id equals voiceId.
 * Tapping a list item is refused with a toast for non-VIP users; for VIP users it moves the
 * selection, passes the item to OnVoiceCallBack and dismisses. Tapping the AI image passes a built
 * bean with id 101 instead, which is the same id that init treats as the AI choice.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.shape.layout.ShapeFrameLayout
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.http.model.HttpData
import io.legado.app.R
import io.legado.app.adapter.ToneSelectAdapter
import io.legado.app.data.entities.VoiceTypeBean
import io.legado.app.easyhttp.ReadRequestModule
import callback.HttpCallback
import okhttp3.Call
import util.ScreenUtils
import toast.ToastUtils
import app.user.UserSession

class ToneColourDialog {
    /**
     * Receives the chosen voice, which is either an item from the list or the bean built for the
     * AI option in onClick.
     */
    interface OnVoiceCallBack {
        fun onVoice(voice: VoiceTypeBean)
    }

    class Builder(
        context: Context?,
        list: List<VoiceTypeBean>,
        voiceId: Int,
        listener: OnVoiceCallBack
    ) :
        BaseDialog.Builder<Builder>(context) {
        private val ivClose: TextView by lazy {
            findViewById(R.id.close)
        }
        private val mRecyclerView: RecyclerView by lazy {
            findViewById(R.id.recycler_view)
        }
        private val mAiGirlImg: ImageView by lazy {
            findViewById(R.id.mAiGirlImg)
        }

        private val aiSelectGirl: ShapeFrameLayout by lazy {
            findViewById(R.id.aiSelectGirl)
        }

        private var mAdapter: ToneSelectAdapter? = null
        private var mListener: OnVoiceCallBack? = null
        /**
         * Shows the aiSelectGirl frame when true; when false it is set to GONE, so it takes no
         * layout space.
         */
        private fun isPlaing(isPlaing: Boolean) {
            aiSelectGirl.visibility = if (isPlaing) View.VISIBLE else View.GONE
        }

        // The VIP state is queried, but the result is always true.
        private val isSelectSys: Boolean
            private get() {
                if (UserSession.getInstance().isVip()) {
                }
                return true
            }

        private fun voiceList(type: Int, page: Int) {
            ReadRequestModule.requestVoice(
                type,
                page,
                object : HttpCallback<HttpData<List<VoiceTypeBean>>> {
                    override fun onSucceed(data: HttpData<List<VoiceTypeBean>>?) {
                        if (data == null) {
                            return
                        }
                        // A non-zero code is treated as a failed response and ignored.
                        if (data.getCode() != 0) {
                            return
                        }
                        val dataList = data.getData()
                    }

                    override fun onEnd(call: Call?) {
                        super.onEnd(call)
                        // Once the request ends, updates the marker from isSelectSys.
                        isPlaing(isSelectSys)
                    }

                    override fun onFail(e: Exception?) {
                    }
                })

        }

        init {
            setContentView(R.layout.tone_colour_select_dialog)
            setGravity(Gravity.BOTTOM)
            ivClose.setOnClickListener {
                dismiss()
            }
            addOnClickListener(ivClose, mAiGirlImg)
            // The context must be an AppCompatActivity, or this cast throws; index 0 of the screen
            // size is used as the dialog width.
            setWidth(ScreenUtils.getScreenSize(getContext() as AppCompatActivity)[0])
            mAdapter = ToneSelectAdapter()
            // Kept in a field because onClick, outside this block, also needs the listener.
            mListener = listener
            mRecyclerView.adapter = mAdapter
            mAdapter?.apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        val sysVoice = !UserSession.getInstance().isVip()
                        // Non-VIP users get a toast, and the current selection stays as it was.
                        if (sysVoice) {
                            ToastUtils.show("请开通会员~")
                            return
                        }
                        mAdapter?.selectPosition(position)
                        // Redraws every row so that both the previously selected item and the new
                        // one update.
                        mAdapter?.notifyDataSetChanged()
                        val bean = (adapter as ToneSelectAdapter).getItem(position)
                        if (listener != null) listener.onVoice(bean)
                        dismiss()
                    }
                })
                setList(list)
            }
            val sysVoice = !UserSession.getInstance().isVip()
            // Example: voiceId 101, or any id for a non-VIP user, shows the marker and preselects
            // nothing. A VIP user with voiceId 5 hides the marker and selects the first item whose
            // id is 5, or nothing if no item matches.
            if (voiceId == 101 || sysVoice) {
                aiSelectGirl.setVisibility(View.VISIBLE)
            } else {
                aiSelectGirl.setVisibility(View.GONE)
                val size = list.size
                for (i in 0 until size) {
                    val bean: VoiceTypeBean = list.get(i)
                    if (voiceId == bean.id) {
                        mAdapter?.selectPosition(i)
                        // Stops at the first match, so if ids repeat, the earliest item wins.
                        break
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            if (view === ivClose) {
                dismiss()
            } else if (view === mAiGirlImg) {
                // Id 101 matches the check in init, so a builder later given voiceId 101 shows the
                // marker.
                val bean = VoiceTypeBean(101, aiVoiceName, "", "", 2, 1)
                if (mListener != null) mListener?.onVoice(bean)
                isPlaing(true)
                dismiss()
            }
        }

        companion object {
            /**
             * Name given to the AI voice bean built in onClick.
             */
            val aiVoiceName: String = "智能AI朗读"
        }
    }
}

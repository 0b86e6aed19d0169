/*
 * Builds a bottom sheet of batch chapter-unlock offers whose rows come from a request, not from
 * the layout. setId stores the chapter id, titles the sheet with the book and chapter names, and
 * fetches the offers for that chapter and the signed-in user. Each offer whose showFlag is set
 * becomes one tappable row. Tapping a row posts a purchase for that chapter and the row's bugType.
 * A response with code 0 passes the row's type and coupon cost to the listener before the sheet
 * closes.
 */
package io.legado.app.ui.book.read.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.read.http.api.BookBatchConfigApi
import com.zenvalor.read.http.api.BookBatchPurchaseApi

import app.user.UserSession
import io.legado.app.R
import toast.ToastUtils

/**
 * Batch unlock of the chapters from the locked one on: lists the batch options of
 * book/bookChaptersInfo/batchConfigList (each a bugType, its name and coupon cost) and buys the one
 * picked with coupons through book/bookChaptersInfo/batchPurchase; a successful purchase goes to
 * the listener (dialog, bugType, coupons spent).
 */
class BookMoreChapterPayDialog {

    fun interface OnPayListener {
        fun onPaid(dialog: BaseDialog?, bugType: Int, costCoupons: Int)
    }

    class Builder(context: Context, private val listener: OnPayListener) :
        BaseDialog.Builder<Builder>(context) {

        /**
         * Lazy, so the lookup runs after the init block has set the content view; offer rows are
         * appended to this container.
         */
        private val options: LinearLayout by lazy { findViewById(R.id.ll_batch_options) }
        /**
         * Filled by setId before the offers are requested, and read again by buy for the purchase.
         */
        private var chapterId: String = ""

        init {
            setContentView(R.layout.reader_dialog_more_chapter_pay)
            setGravity(Gravity.BOTTOM)
        }

        fun setId(
            bookId: String?, chapterId: String, startChapterNo: Int, refererPageName: String?,
            bookName: String?, chapterTitle: String?
        ): Builder {
            this.chapterId = chapterId
            // Null names become empty, so a missing book name leaves the title starting with a
            // space.
            setText(R.id.tv_batch_title, "${bookName ?: ""} ${chapterTitle ?: ""}")
            EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(BookBatchConfigApi().setChapterId(chapterId).setUserId(UserSession.getInstance().userInfoId.toInt()))
                .request(object : OnHttpListener<HttpData<List<BookBatchConfigApi.DataBean>>> {
                    override fun onSucceed(result: HttpData<List<BookBatchConfigApi.DataBean>>?) {
                        // A null result, null data or empty list adds no rows; offers with
                        // showFlag false are left out.
                        result?.data?.filter { it.showFlag }?.forEach { addOption(it) }
                    }

                    override fun onFail(e: Exception?) {
                        ToastUtils.show(e?.message)
                    }
                })
            return this
        }

        private fun addOption(option: BookBatchConfigApi.DataBean) {
            val view = TextView(context)
            // The offer's name followed by its coupon cost in full-width brackets, e.g. a cost of
            // 30 shows as the name then （30书券）.
            view.text = "${option.bugTypeName}（${option.costCoupons}书券）"
            view.gravity = Gravity.CENTER
            // 24 raw pixels, not scaled by density.
            view.setPadding(0, 24, 0, 24)
            view.setOnClickListener { buy(option) }
            options.addView(view)
        }

        private fun buy(option: BookBatchConfigApi.DataBean) {
            EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(BookBatchPurchaseApi().setChapterId(chapterId).setBugType(option.bugType)
                    .setUserId(UserSession.getInstance().userInfoId.toInt()))
                .request(object : OnHttpListener<HttpData<Any?>> {
                    override fun onSucceed(result: HttpData<Any?>?) {
                        // Only code 0 counts as paid; any other code shows the server message and
                        // leaves the sheet open for another pick.
                        if (result != null && result.code == 0) {
                            // The listener runs before dismiss, so it still gets the live dialog.
                            listener.onPaid(dialog, option.bugType, option.costCoupons)
                            dismiss()
                        } else {
                            ToastUtils.show(result?.message)
                        }
                    }

                    override fun onFail(e: Exception?) {
                        ToastUtils.show(e?.message)
                    }
                })
        }
    }
}

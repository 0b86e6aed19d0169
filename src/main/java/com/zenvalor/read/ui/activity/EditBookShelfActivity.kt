/*
 * Shows the user's bookshelf in selection mode and removes the chosen entries from the shelf.
 * initView inflates the binding and wires the click handlers, and initData then loads the shelf
 * list into the adapter, which holds the selection state. bookCount and the text of the all-select
 * label together decide whether the select-all toggle selects or clears. Delete asks for
 * confirmation, sends comma-joined ids, and DeleteBooksCallback posts an event and closes the
 * screen when the server returns code 0.
 */
package com.zenvalor.read.ui.activity

import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.databinding.EditShelfActivityBinding
import com.zenvalor.read.ui.adapter.BookEditMultipleAdapter
import okhttp3.Call
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import callback.HttpCallbackAdapter as SimpleHttpCallback
import app.user.UserSession
import app.ui.status.StatusView
import dialog.MessageDialog
import toast.ToastUtils
import event.ChatEventSender
import event.MessageEvent

@Route(path = "/home/page_book_shelf_edit")
class EditBookShelfActivity : AppActivity(), StatusView {

    /**
     * Created in initView and kept for the whole screen; every selection query goes through it.
     */
    private var adapter: BookEditMultipleAdapter? = null
    /**
     * Set to the number of entries from the last load, counting both shelf types, and compared
     * with the selected count to label the all-select toggle.
     */
    private var bookCount = 0
    /**
     * Becomes true once any loaded entry has shelfType 1 and is never set back to false here.
     */
    private var hasBook = false

    /**
     * Assigned only in initView, so getStatusLayout and the HTTP callbacks must not run before it.
     */
    lateinit var binding: EditShelfActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
    }

    /**
     * Returns 0 because the content view comes from the binding set in initView.
     */
    override fun getLayoutId(): Int = 0

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }


    override fun getStatusLayout(): StatusLayout {
        return binding.statusLayout
    }

    override fun initView() {
        binding = EditShelfActivityBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        adapter = BookEditMultipleAdapter()
        binding.recyclerView.setAdapter(adapter)
        // Toggles the tapped row, then refreshes both labels. With bookCount 5, selecting the
        // fifth row shows "取消全选", and unselecting any one row returns it to "全选".
        adapter?.setOnItemClickListener { adapter1, view, position ->
            adapter?.toggleSelect(position)
            val selectedCount = adapter?.getSelectedBooks()?.size
            binding.selectNumText.setText("共选择" + selectedCount + "个")

            binding.allSelectText.setText(if (adapter?.getSelectedBooks()?.size!! < bookCount) "全选" else "取消全选")


            updateDeleteButton()
        }

        adapter?.setDisplayMode(2)

        binding.allSelectText.setOnClickListener { v ->
            if (binding.allSelectText.getText() == "全选") {
                adapter?.selectAll()
                binding.allSelectText.setText("取消全选")
                // The count shown is bookCount, not a fresh read of the adapter's selection.
                binding.selectNumText.setText("共选择" + bookCount + "个")
            } else {
                resetSelectAll()
            }

            updateDeleteButton()
        }

        binding.completeText.setOnClickListener { v -> finish() }
        binding.deleteText.setOnClickListener { v ->
            val selecList = adapter?.getSelectedBooks()
            if (selecList != null) {
                // An empty selection shows a toast and returns before the dialog, so no request is
                // sent.
                if (selecList.size == 0) {
                    ToastUtils.showRes(R.string.str_please_choose_delete_books)
                    return@setOnClickListener
                }
            }
            MessageDialog.Builder(this).setMessage("确定从书架移除吗？")
                .setOnClickListener(R.id.tv_ui_cancel,
                    BaseDialog.OnClickListener { dialog, view ->
                        dialog.dismiss()

                    })
                .setOnClickListener(R.id.tv_ui_confirm, BaseDialog.OnClickListener { dialog, view ->

                    dialog.dismiss()
                    // Deletion starts only from the confirm button, after the dialog is dismissed.
                    deleteSelectedBooks()

                }).show()

        }

        binding.sameText.setOnClickListener { v ->
            if (!hasBook) {
                ToastUtils.show("书架暂无书籍~")
            } else {
                ARouter.getInstance().build("/home/page_book_shelf_similar").navigation()

            }
        }
    }

    override fun initData() {
        loadBooks()
    }

    private fun loadBooks() {
        showLoading()
        HttpApi.with(this).api("user/bookshelf/list")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("rangeFlag", 1)
            .request(object : HttpCallback<HttpData<List<BookBean>?>?> {


                override fun onEnd(call: Call) {

                }

                override fun onSucceed(result: HttpData<List<BookBean>?>?) {
                    val books: MutableList<BookBean> = mutableListOf()
                    if (result != null && result.getData() != null) {
                        val bookBeanList = result.getData()!!
                        bookCount = bookBeanList.size
                        if (bookCount > 0) {
                            // Hides the status view before the list is filled; an empty list takes
                            // the showEmpty branch instead.
                            hideStatus()
                            for (i in 0 until bookCount) {
                                val listType = bookBeanList[i].shelfType
                                // Book lists are identified by their list id
                                if (listType == 2) {
                                    // The adapter and its selection then see a book list's id as
                                    // its bookId. deleteSelectedBooks still reads bookList.id for
                                    // these entries.
                                    val booklistId = bookBeanList[i].bookList.id
                                    bookBeanList[i].bookId = booklistId
                                }
                                if (listType == 1) {
                                    hasBook = true
                                }
                            }
                            adapter?.setList(bookBeanList)
                        } else {
                            showEmpty()
                        }
                    } else {
                        // A null result or null data leads to the same empty view as onFail.
                        showEmpty()
                    }

                }

                override fun onFail(e: Exception) {
                    showEmpty()
                }
            })
    }

    private fun updateDeleteButton() {
        // Throws if the adapter is null, so it must only be called after initView.
        val selectedCount: Int = adapter?.getSelectedBooks()?.size!!
        if (selectedCount > 0) {
            // A selection of one or more makes the button red, changes its icon and enables it. A
            // selection of zero disables it, so its click handler cannot fire.
            binding.deleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.book_shelf_delete_icon,
                0,
                0
            )
            binding.deleteText.setTextColor(Color.parseColor("#FF0202"))
            binding.deleteText.setEnabled(true)
        } else {
            binding.deleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.book_shelf_delete_no_icon,
                0,
                0
            )
            binding.deleteText.setTextColor(Color.parseColor("#F5D2CB"))
            binding.deleteText.setEnabled(false)
        }
    }

    private fun resetSelectAll() {
        adapter?.clearSelection()
        binding.allSelectText.setText("全选")
        binding.selectNumText.setText("共选择0个")
    }

    private fun deleteSelectedBooks() {
        // Builds two comma lists. Entries with shelfType 1 go by bookId and every other entry goes
        // by bookList.id. For example, books 12 and 34 plus list 7 give bookId "12,34" and
        // bookListIds "7".
        val bookIds = StringBuilder()
        val bookListIds = StringBuilder()
        val selectedBooks: MutableList<BookBean> = adapter?.getSelectedBooks()!!

        for (book in selectedBooks) {
            if (book.shelfType == 1) {
                bookIds.append(book.bookId).append(",")
            } else {
                bookListIds.append(book.bookList.id).append(",")
            }
        }
        // Removes the trailing comma. A builder with nothing in it stays empty and is sent as an
        // empty parameter.
        if (bookIds.length > 0) {
            bookIds.deleteCharAt(bookIds.length - 1)
        }
        if (bookListIds.length > 0) {
            bookListIds.deleteCharAt(bookListIds.length - 1)
        }
        HttpApi.with(this).api("user/bookshelf/delete")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("bookId", bookIds.toString())
            .param("bookListIds", bookListIds.toString())
            .request(DeleteBooksCallback(bookIds, this))

    }

    /**
     * 删除书籍回调
     */
    private class DeleteBooksCallback(
        private val bookIds: StringBuilder,
        private val activity: EditBookShelfActivity
    ) :
        SimpleHttpCallback<HttpData<Void?>?>() {
        override fun onSucceed(result: HttpData<Void?>?) {
            super.onSucceed(result)
            // Only code 0 counts as success. Any other code shows the server message and keeps the
            // screen open.
            if (result?.getCode() == 0) {
                val event: HashMap<String, Any> = HashMap()
                event["bookShelFlag"] = false
                // If only book lists were deleted, bookIds is empty and the split yields a
                // one-element list holding an empty string.
                val bookIdStrs = bookIds.toString()
                    .split(",").toTypedArray()

                event["bookId"] = listOf(*bookIdStrs)

                // Posts event type 16 with bookShelFlag false and the removed book ids, so that
                // listeners elsewhere can update.
                ChatEventSender.getInstance().post(
                    MessageEvent(
                        16,
                        event
                    )
                )
                activity.finish()
                ToastUtils.show("删除成功")
            } else {
                ToastUtils.show(result?.getMessage())
            }
        }

        /**
         * A network failure also closes the screen, unlike a non-zero result code.
         */
        override fun onFail(e: Exception) {
            ToastUtils.showRes(R.string.load_data_failure)
            activity.finish()
        }
    }
}

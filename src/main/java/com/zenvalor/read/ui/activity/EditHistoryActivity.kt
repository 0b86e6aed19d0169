/*
 * Shows the user's reading history as a multi-select list so chosen books can be deleted from
 * history or added to the bookshelf. initView inflates the binding, creates EditHistoryAdapter and
 * wires every button, and initData then fetches the history list into that adapter. Selection
 * state lives in the adapter, and the activity mirrors it into the button labels and enabled
 * states after each change. Both actions collect book ids into selectedBookIds and post them to a
 * server endpoint, closing the activity when the call succeeds or fails.
 */
package com.zenvalor.read.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import callback.HttpCallback
import callback.HttpCallback as OnHttpListener
import dialog.MessageDialog
import android.view.View
import com.zenvalor.lib.base.BaseDialog
import callback.HttpCallbackAdapter
import app.ui.status.StatusView
import app.user.UserSession
import toast.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.UserReadHistoryInfo
import com.zenvalor.read.databinding.EditHistoryActivityBinding
import com.zenvalor.read.ui.adapter.EditHistoryAdapter
import okhttp3.Call

@Route(path = "/home/page_read_history_edit")
class EditHistoryActivity : AppActivity(), StatusView {
    /**
     * Assigned only in initView, so getStatusLayout and every handler depend on initView having
     * run first.
     */
    private lateinit var binding: EditHistoryActivityBinding
    private var adapter: EditHistoryAdapter? = null
    /**
     * Size of the last loaded list. It is compared with the selected count to choose the
     * select-all label: with 5 loaded and 5 selected, the label switches to cancel-all.
     */
    private var totalCount = 0
    /**
     * Scratch list that addToBookshelf and deleteSelected clear and refill before sending it as
     * the bookIds parameter.
     */
    val selectedBookIds = mutableListOf<Int>()

    /**
     * Returns 0 because the layout comes from view binding in initView, not from a layout resource
     * id.
     */
    override fun getLayoutId(): Int = 0

    override fun finish() {
        super.finish()
        // Zero animation resources after finishing turn off the exit transition, matching the
        // disabled enter transition in onCreate.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
    }

    override fun getStatusLayout(): StatusLayout {
        return binding.statusLayout
    }

    override fun initView() {
        binding = EditHistoryActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化RecyclerView
        adapter = EditHistoryAdapter()
        binding.recyclerView.adapter = adapter
        // Toggles the tapped row, then rewrites both action labels with the new selected count.
        // With 3 of 5 rows selected, the labels show 3 and select-all stays offered.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.toggleSelect(position)
            binding.deleteText.text = "删除（${adapter?.getSelectedHistory()?.size}）"
            binding.addToShelfText.text = "加入书架（${adapter?.getSelectedHistory()?.size}）"
            if (adapter?.getSelectedHistory()?.size!! < totalCount) {
                binding.allSelectText.text = "全选"
            } else {
                binding.allSelectText.text = "取消全选"
            }
            updateButtonState()
        }

        // 设置点击监听
        binding.allSelectText.setOnClickListener {
            // The branch is chosen by the label's current text, so that text is the only record of
            // whether everything is selected.
            if (binding.allSelectText.text == "全选") {
                adapter?.selectAll()
                binding.allSelectText.text = "取消全选"
                binding.deleteText.text = "删除（$totalCount）"
                binding.addToShelfText.text = "加入书架（$totalCount）"
            } else {
                resetCounts()
            }
            // Runs after either branch so the button icons and colours follow the new selection
            // size.
            updateButtonState()
        }

        // 完成按钮
        binding.completeText.setOnClickListener { finish() }

        // 删除按钮
        binding.deleteText.setOnClickListener {
            // Only an empty selection shows this hint; a non-empty one goes on to the confirmation
            // dialog.
            if (adapter?.getSelectedHistory()?.size == 0) {
                ToastUtils.show(R.string.str_please_choose_delete_books)
                return@setOnClickListener
            }

            // 显示确认对话框
            MessageDialog.Builder(this)
                .setMessage("确定删除阅读历史吗？")
                .setOnClickListener(R.id.tv_ui_cancel, BaseDialog.OnClickListener<View> { dialog, view ->
                    dialog.dismiss()
                }).setOnClickListener(R.id.tv_ui_confirm, BaseDialog.OnClickListener<View> { dialog, view ->
                    dialog.dismiss()
                    // Deletion starts only from the confirm button, after the dialog is dismissed.
                    deleteSelected()
                }).show()
        }

        // 加入书架按钮
        binding.addToShelfText.setOnClickListener {
            addToBookshelf()
        }
    }

    override fun initData() {
        loadHistory()
    }

    /**
     * Sends only selected books whose bookStatus is not "1". For example, with 3 selected and one
     * at status "1", 2 ids are sent; if every selected book has that status, only a toast is
     * shown.
     */
    private fun addToBookshelf() {
        selectedBookIds.clear()
        if (adapter?.getSelectedHistory()?.isNotEmpty()!!) {
            adapter?.getSelectedHistory()!!.forEach {
                if (it.bookStatus != "1") {
                    selectedBookIds.add(it.bookId)
                }
            }
        }
        if (selectedBookIds.isEmpty()) {
            ToastUtils.show("所选书籍已在书架~")
            return
        }
        HttpApi.with(this)
            .api("user/bookshelf/batchStore")
            .param("bookIds", selectedBookIds)
            .request(object: HttpCallbackAdapter<HttpData<Void>>() {
                // A failed request shows a toast and closes the screen without retrying.
                override fun onFail(e: Exception) {
                    ToastUtils.show(R.string.load_data_failure)
                    finish()
                }

                override fun onSucceed(data: HttpData<Void>?) {
                    super.onSucceed(data)
                    // Only code 0 counts as success; any other code keeps the screen open and
                    // shows the server's message.
                    if (data != null && data.code == 0) {
                        finish()
                        ToastUtils.show("加入书架成功~")
                    } else {
                        ToastUtils.show(data?.message)
                    }
                }
            })
    }

    /**
     * Enables both actions with their active icons and colours when at least one row is selected,
     * and disables them with the inactive versions otherwise.
     */
    private fun updateButtonState() {
        val selectedCount = adapter?.getSelectedHistory()?.size!!
        if (selectedCount > 0) {
            binding.deleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.common_delete_icon, 0, 0, 0)
            binding.deleteText.setTextColor(Color.parseColor("#333333"))
            binding.deleteText.isEnabled = true
            binding.addToShelfText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.common_add_shelf_icon, 0, 0, 0)
            binding.addToShelfText.setTextColor(Color.parseColor("#483EF6"))
            binding.addToShelfText.isEnabled = true
        } else {
            binding.deleteText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.common_no_delete_icon, 0, 0, 0)
            binding.deleteText.setTextColor(Color.parseColor("#aaaaaa"))
            binding.deleteText.isEnabled = false
            binding.addToShelfText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.common_add_shelf_no_icon, 0, 0, 0)
            binding.addToShelfText.setTextColor(Color.parseColor("#C4C1FD"))
            binding.addToShelfText.isEnabled = false
        }
    }

    /**
     * Clears the adapter's selection and resets every label to a zero count; the caller must still
     * call updateButtonState.
     */
    private fun resetCounts() {
        adapter?.clearSelection()
        binding.allSelectText.text = "全选"
        binding.deleteText.text = "删除（0）"
        binding.addToShelfText.text = "加入书架（0）"
    }

    /**
     * Requests one page with limit 2000, so every entry must fit in that single page. The loading
     * status is shown first and replaced in onEnd.
     */
    private fun loadHistory() {
        showLoading()
        HttpApi.with(this)
            .api("userInfo/userHistory/list")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("page", 1)
            .param("limit", 2000)
            .request(object : OnHttpListener<HttpData<MutableList<UserReadHistoryInfo>?>?> {
                override fun onSucceed(data: HttpData<MutableList<UserReadHistoryInfo>?>?) {
                    // 更新ui
                    if (data != null && data.code == 0) {
                        if (data.data != null) {
                            if (adapter != null) {
                                // totalCount is set from the same list handed to the adapter,
                                // keeping the select-all comparison in line with the rows shown.
                                this@EditHistoryActivity.totalCount = data.data!!.size
                                adapter!!.setList(data.data)
                            }
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(R.string.load_data_failure)
                }
                override fun onEnd(call: Call) {
                    // Decides the final status from the adapter's item count. Any rows hide the
                    // status view; none, including after a failure, show the empty-history state.
                    if (adapter != null && adapter!!.itemCount > 0) {
                        hideStatus()
                    } else {
                        showCustomError(
                            ContextCompat.getDrawable(activity, R.drawable.status_empty_ic), getString(
                                R.string.mine_no_read_history
                            ), null
                        )
                    }
                }
            })
    }

    /**
     * Unlike addToBookshelf, every selected book id is sent, with no status filter.
     */
    private fun deleteSelected() {
        selectedBookIds.clear()
        if (adapter?.getSelectedHistory()?.isNotEmpty()!!) {
            adapter?.getSelectedHistory()!!.forEach { selectedBookIds.add(it.bookId) }
        }
        if (selectedBookIds.isEmpty()) {
            ToastUtils.show("请选择要删除的阅读记录~")
            return
        }
        HttpApi.with(this)
            .api("userInfo/userHistory/delUserHistory")
            .param("bookIds", selectedBookIds)
            .request(object: HttpCallbackAdapter<HttpData<Void>>() {
                override fun onFail(e: Exception) {
                    ToastUtils.show(R.string.load_data_failure)
                    finish()
                }

                override fun onSucceed(data: HttpData<Void>?) {
                    super.onSucceed(data)
                    // On code 0 the screen closes before the success toast. Any other code shows
                    // the server message and leaves the selection in place.
                    if (data != null && data.code == 0) {
                        finish()
                        ToastUtils.show("删除成功")
                    } else {
                        ToastUtils.show(data?.message)
                    }
                }
            })
    }
}

/*
 * One withdrawal channel: a title taken from the view's tag over a three-column grid of amount
 * options. A tap stores the tapped position as status and redraws every item, so only that one is
 * marked, then passes the item to the click callback. status is the shared state between taps,
 * setStatus and the adapter's convert.
 */
package com.zenvalor.read.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoWithdrawalBean
import com.zenvalor.read.databinding.CustomWithdrawalViewBinding

/**
 * One withdrawal channel (WeChat or Alipay, named by the view's tag): its amounts in a grid. A tap
 * marks the amount as being withdrawn and hands it to the click; status -1 clears the mark.
 */
class CustomWithdrawalViewTypeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Inflated and attached when the view is constructed, before init reads the tag.
     */
    private val binding = CustomWithdrawalViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var click: ((VoWithdrawalBean?) -> Unit)? = null
    private var money: String? = null
    /**
     * -1 matches no position, since positions start at 0, so no option is marked at first.
     */
    private var status = -1

    private val options = object : BaseQuickAdapter<VoWithdrawalBean, BaseViewHolder>(R.layout.withdrawal_option_item) {
        override fun convert(holder: BaseViewHolder, item: VoWithdrawalBean) {
            holder.setText(R.id.withdrawal_option_money, context.getString(R.string.withdrawal_yuan, item.money))
            holder.setText(R.id.withdrawal_option_gold, context.getString(R.string.withdrawal_gold, item.gold))
            // An item is marked when its position equals status; with status 2, the third option
            // is marked.
            holder.itemView.isSelected = getItemPosition(item) == status
        }
    }

    init {
        orientation = VERTICAL
        // The tag is read once here, from the layout attributes; changing the tag later doesn't
        // change the title.
        binding.tvViewTypeName.text = tag?.toString()
        // Three options per row.
        binding.recycleViewType.layoutManager = GridLayoutManager(context, 3)
        binding.recycleViewType.adapter = options
        // The mark moves before the callback runs, so the callback sees the new selection already
        // drawn.
        options.setOnItemClickListener { _, _, position ->
            setStatus(position)
            click?.invoke(options.getItem(position))
        }
    }

    fun setMoney(money: String?) {
        this.money = money
    }

    fun setClick(click: (VoWithdrawalBean?) -> Unit) {
        this.click = click
    }

    /**
     * Redraws every item, so the old mark clears and the new one shows; -1 clears all marks.
     */
    fun setStatus(status: Int) {
        this.status = status
        options.notifyDataSetChanged()
    }

    /**
     * Replaces the options but keeps status, so an earlier position stays marked in the new list
     * until setStatus changes it.
     */
    fun setDatas(list: List<VoWithdrawalBean>?) {
        options.setList(list)
    }
}

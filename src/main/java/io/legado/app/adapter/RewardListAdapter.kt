/*
 * Each row's place is the offset from setNum plus its one-based position in the list, and the
 * amount is formatted into a string resource.
 */
package io.legado.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.legado.app.R
import io.legado.app.easyhttp.beans.BookRewardBean

/** The tip ranking's rows: place (counted on from [setNum]), tipper and amount. */
class RewardListAdapter :
    BaseQuickAdapter<BookRewardBean.TipsRecord, BaseViewHolder>(R.layout.reader_reward_item) {

    /**
     * Offset added to every place; 0 until setNum is called.
     */
    private var num = 0

    fun setNum(num: Int) {
        this.num = num
    }

    override fun convert(holder: BaseViewHolder, item: BookRewardBean.TipsRecord) {
        // Example: with num 20, the third row (position 2) shows 20 + 2 + 1 = 23.
        holder.setText(R.id.tv_reward_num, (num + getItemPosition(item) + 1).toString())
        holder.setText(R.id.tv_reward_name, item.userName)
        holder.setText(R.id.tv_reward_amount, context.getString(R.string.books_reward_amount, item.amount))
    }
}

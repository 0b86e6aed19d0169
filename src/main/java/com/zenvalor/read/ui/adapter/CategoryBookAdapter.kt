/*
 * Binds a ranked list of books. The caller sets two fields, rankType and chooseMode, and convert
 * reads them on every bind, so a change shows only on rows bound after it. For each book, convert
 * fills the cover, name and intro line. It then chooses a medal or a plain number from the row's
 * place in the data, and a count label from rankType. A null item leaves the row exactly as the
 * recycled holder had it.
 */
package com.zenvalor.read.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R

class CategoryBookAdapter : BaseQuickAdapter<BookBean?, BaseViewHolder>(R.layout.rank_item) {

    // 排行类型 1 人气排行榜 2 收藏排行榜 3：完结热榜 4：评分排行榜 5：一键必读
    private var rankType = 0

    //是否处于选择模式
    private var chooseMode = false


    /**
     * Takes values 1 to 5 as listed on the field. With the default 0, or any other value, no
     * branch of the rankType switch in convert runs, so tvType is never set.
     */
    fun setRankType(rankType: Int) {
        this.rankType = rankType
    }

    /**
     * 设置是否选择模式
     *
     */
    fun setChooseMode(chooseMode: Boolean) {
        // Only toggles the visibility of tvChooseBtn in convert. The button is shown when this is
        // true and gone when it is false.
        this.chooseMode = chooseMode
    }

    override fun convert(holder: BaseViewHolder, item: BookBean?) {

        item?.let { book ->
            holder.setGone(R.id.tvChooseBtn, !chooseMode)

            ImageLoader.getInstance().loadImage(holder.getView<ImageView>(R.id.iv_logo), book.cover)

            holder.setText(R.id.tv_book_name, book.bookName)
            holder.setText(
                R.id.tv_intro, book.readType + " · "
                        + book.serialStatusName + " · "
                        + SystemUtil.formatCount(book.wordNumber.toString(), null) + "字"
            )

            // bindingAdapterPosition is -1 when the holder is no longer tied to this adapter.
            // Returning here skips both the medal logic and the tvType text.
            val position = holder.bindingAdapterPosition
            if (position == -1) {
                return
            }
            // Subtracting the header count makes the first data row 0. For example, with one
            // header, adapter position 3 gives pos 2, which shows the copper medal.
            var pos = position - headerLayoutCount
            when (pos) {
                0 -> {
                    holder.getView<View>(R.id.ivHot).visibility = View.VISIBLE
                    holder.getView<View>(R.id.tv_num).visibility = View.GONE
                    holder.setImageResource(R.id.ivHot, R.drawable.ranking_gold)
                }

                1 -> {
                    holder.getView<View>(R.id.ivHot).visibility = View.VISIBLE
                    holder.getView<View>(R.id.tv_num).visibility = View.GONE
                    holder.setImageResource(R.id.ivHot, R.drawable.ranking_silver)
                }

                2 -> {
                    holder.getView<View>(R.id.ivHot).visibility = View.VISIBLE
                    holder.getView<View>(R.id.tv_num).visibility = View.GONE
                    holder.setImageResource(R.id.ivHot, R.drawable.ranking_copper)
                }

                else -> {
                    holder.getView<View>(R.id.ivHot).visibility = View.GONE
                    holder.getView<View>(R.id.tv_num).visibility = View.VISIBLE
                    // Rows past the top three show a one-based rank. For example, pos 3 shows "4"
                    // in grey, and the medal view is hidden.
                    var number = (pos + 1).toString()
                    holder.setText(R.id.tv_num, number)
                    holder.setTextColor(R.id.tv_num, Color.parseColor("#999999"))
                }
            }

            // rankType decides which metric goes into tvType. Types 3 and 5 both use readCount but
            // add different suffix strings. Type 4 shows the raw score followed by "分".
            when (rankType) {
                //人气排行榜
                1 -> holder.setText(
                    R.id.tvType,
                    SystemUtil.formatCount(book.hotCount, false) + context.getString(R.string.read_popularity)
                )
                //收藏排行榜
                2 -> holder.setText(
                    R.id.tvType,
                    SystemUtil.formatCount("" + book.bcount, false) + context.getString(R.string.read_people_collect)
                )

                //完结热榜
                3 -> holder.setText(
                    R.id.tvType,
                    SystemUtil.formatCount("" + book.readCount, false) + context.getString(R.string.read_completing_heat)
                )

                //评分排行榜
                4 -> holder.setText(R.id.tvType, book.score.toString() + "分")

                //一键必读
                5 -> {
                    holder.setText(
                        R.id.tvType,
                        SystemUtil.formatCount("" + book.readCount, false) + context.getString(R.string.read_one_click)
                    )

                }
            }


        }


    }
}

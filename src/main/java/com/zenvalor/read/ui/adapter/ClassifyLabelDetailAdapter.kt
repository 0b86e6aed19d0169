/*
 * Binds one section per category label, with a title and a nested grid of child labels. labelType
 * 1 picks a two-column grid of icon cards; any other type, or a null bean, picks a three-column
 * grid of plain labels. Tapping a child card records a tracking event and opens
 * CategoryLabelActivity. Tapping a plain child label opens LabelDetailActivity.
 */
package com.zenvalor.read.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.ClasifyLabelBean
import com.zenvalor.read.bean.LabelBean
import com.zenvalor.read.ui.activity.CategoryLabelActivity
import com.zenvalor.read.ui.activity.LabelDetailActivity
import imageloader.ImageLoader2
import util.StringUtils
import tracker.EventTracker

class ClassifyLabelDetailAdapter : BaseQuickAdapter<ClasifyLabelBean?, BaseViewHolder>(R.layout.clasify_label_detail_item) {

    override fun convert(holder: BaseViewHolder, bean: ClasifyLabelBean?) {
        holder.setText(R.id.label_detail_name, bean?.labelName)

        // The nested RecyclerView gets a new adapter and a new layout manager on every bind.
        // Because of this, a recycled row never keeps the grid type of the section it showed
        // before.
        var rcv = holder.getView(R.id.recycler_view) as RecyclerView


        // The safe call compares to true, so a null bean or a null labelType falls into the
        // three-column branch.
        if (bean?.labelType?.equals(1) == true) {
            var clasifyAdapter = ClasifyAdapter()
            rcv.adapter = clasifyAdapter
            rcv.layoutManager = GridLayoutManager(rcv.context, 2)
            clasifyAdapter.setList(bean?.childs)
        } else {
            var clasifyLabelAdapter = ClasifyLabelAdapter()
            rcv.adapter = clasifyLabelAdapter
            rcv.layoutManager = GridLayoutManager(rcv.context, 3)
            clasifyLabelAdapter.setList(bean?.childs)
        }
    }

    /**
     * Each card shows a name and up to two book images, taken from item.icon.
     */
    class ClasifyAdapter : BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.classify_with_icon_item) {

        override fun convert(holder: BaseViewHolder, item: LabelBean) {
            holder.setText(R.id.label_name, item.name)
            val bookImg1 = holder.getView(R.id.book_img_1) as ImageView
            val bookImg2 = holder.getView(R.id.book_img_2) as ImageView
            // The card only handles one or two icons, and any other size loads nothing. With two
            // icons where the first is empty, the second goes into bookImg1 and bookImg2 is left
            // untouched. Otherwise the first icon goes to bookImg1 and the second to bookImg2.
            item.icon?.let { icons ->
                when (icons.size) {
                    1 -> {
                        if (!StringUtils.isEmpty(icons[0])) {
                            ImageLoader2.with(context)
                                .load(icons[0])

                                .into(bookImg1)
                        }
                    }

                    2 -> {
                        if (StringUtils.isEmpty(icons[0])) {
                            ImageLoader2.with(context)
                                .load(icons[1])

                                .into(bookImg1)
                        } else {
                            ImageLoader2.with(context)
                                .load(icons[0])

                                .into(bookImg1)
                            ImageLoader2.with(context)
                                .load(icons[1])

                                .into(bookImg2)
                        }
                    }
                }
            }

            // Records a "分类页" tracking event with the label name, then opens the category screen
            // with the label's id and name.
            holder.itemView.setOnClickListener {
                EventTracker.onEvent(context.applicationContext, "分类页", item.name)
                CategoryLabelActivity.start(context, item.id, item.name)
            }
        }
    }
    class ClasifyLabelAdapter : BaseQuickAdapter<LabelBean, BaseViewHolder>(R.layout.classify_label_with_hot_item) {

        override fun convert(holder: BaseViewHolder, item: LabelBean) {
            holder.setText(R.id.label_name, item.name)

            val bookImg = holder.getView(R.id.label_hot_icon) as ImageView
            // The hot icon is hidden when corver is empty. Otherwise it is shown and the image is
            // loaded into it.
            if (StringUtils.isEmpty(item.corver)) {
                holder.setVisible(R.id.label_hot_icon, false)
            } else {
                holder.setVisible(R.id.label_hot_icon, true)
                ImageLoader2.with(context)
                    .load(item.corver)

                    .into(bookImg)
            }
            holder.itemView.setOnClickListener {
                LabelDetailActivity.start(context, item.name, item.channelType, false)
            }
        }
    }

}

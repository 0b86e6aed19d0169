/*
 * Binds each label bean's nodeName into the search_label view. Nothing else of the bean is shown,
 * and no click handling is set here.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.GetListLabelBean

/** The older search page's hot tags, in a grid. */
class SearchLabelAdapter : BaseQuickAdapter<GetListLabelBean, BaseViewHolder>(R.layout.layout_search_label) {

    override fun convert(holder: BaseViewHolder, item: GetListLabelBean) {
        holder.setText(R.id.search_label, item.nodeName)
    }
}

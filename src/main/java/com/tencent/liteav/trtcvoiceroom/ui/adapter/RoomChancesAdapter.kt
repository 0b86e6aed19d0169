/*
 * Binds each TaskChancesBean in the list to a trtcvoiceroom_item_chances row, putting its title
 * into the title_chances text view and its btnTxt into task_sbt.
 */
package com.tencent.liteav.trtcvoiceroom.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.trtcvoiceroom.R
import com.tencent.liteav.trtcvoiceroom.ui.bean.TaskChancesBean

class RoomChancesAdapter : BaseQuickAdapter<TaskChancesBean,BaseViewHolder>(R.layout.trtcvoiceroom_item_chances){

    override fun convert(helper: BaseViewHolder, bean: TaskChancesBean) {
        helper.setText(R.id.title_chances,bean.title)
        helper.setText(R.id.task_sbt,bean.btnTxt)
    }

}

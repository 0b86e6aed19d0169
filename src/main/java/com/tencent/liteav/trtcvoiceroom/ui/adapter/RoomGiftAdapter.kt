/*
 * Shows gift beans as rows and highlights the row whose position equals selectPos. Assigning
 * selectPos redraws every row, so that row and the one highlighted before both repaint.
 */
package com.tencent.liteav.trtcvoiceroom.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.liteav.basic.ImageLoader
import com.tencent.liteav.trtcvoiceroom.R
import com.tencent.liteav.trtcvoiceroom.ui.bean.GiftBean

class RoomGiftAdapter : BaseQuickAdapter<GiftBean,BaseViewHolder>(R.layout.trtcvoiceroom_item_gift){
    /**
     * -1 matches no item position, so no row starts highlighted.
     */
    var selectPos = -1
        set(value) {
            field = value
            // The whole list refreshes because the old and new selected rows both change colour.
            notifyDataSetChanged()
        }
    override fun convert(helper: BaseViewHolder, bean: GiftBean) {
        if (getItemPosition(bean) == selectPos) {
            helper.setBackgroundColor(R.id.gift_llt, Color.parseColor("#2E2E35"))
        } else {
            helper.setBackgroundColor(R.id.gift_llt, Color.parseColor("#181822"))
        }
        ImageLoader.loadImage(context,helper.getView<ImageView>(R.id.gift_img),bean.pic,R.drawable.trtcvoiceroom_ic_head)
        helper.setText(R.id.gift_name_tv,bean.name)
        helper.setText(R.id.gift_coupons,"${bean.coin} 书券")
    }
}

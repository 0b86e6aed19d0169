/*
 * Lists ChancesBean options in rows and marks one of them as chosen. setChoosePos stores the index
 * and redraws every row. convert gives the highlighted background to the row whose adapter
 * position equals that index, and the plain one to all other rows.
 */
package com.tencent.liteav.trtcvoiceroom.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBean;

public final class RoomMoreChancesAdapter extends BaseQuickAdapter<ChancesBean, BaseViewHolder> {
    /**
     * A value of -1 matches no row, so nothing is highlighted until a position is set; for
     * example, after setChoosePos(2) only the third row is highlighted.
     */
    private int choosePos = -1;

    public int getChoosePos() {
        return choosePos;
    }

    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
        notifyDataSetChanged();
    }

    public RoomMoreChancesAdapter() {
        super(R.layout.trtcvoiceroom_item_more_chances);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChancesBean chancesBean) {
        holder.setBackgroundResource(R.id.ll_play, getItemPosition(chancesBean) == choosePos ? R.drawable.common_line_circle_6b63ff : R.drawable.bg_grayline_whitebg1);
        //设置数据
        holder.setText(R.id.connect_num, chancesBean.getTitle());
        holder.setText(R.id.coupons_tv, chancesBean.getContent());
    }
}

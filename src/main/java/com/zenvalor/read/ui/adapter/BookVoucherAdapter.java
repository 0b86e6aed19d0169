/*
 * Lists books for the voucher gift dialog and gives the row at choosePos a different outline
 * background. setChoosePos stores the index and refreshes every row, so both the old and the new
 * choice are redrawn.
 */
package com.zenvalor.read.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.info.BVPBean;
import com.zenvalor.read.R;

/**
 * 赠送代金券的图书适配器
 */
public final class BookVoucherAdapter extends BaseQuickAdapter<BVPBean, BaseViewHolder> {

    //赠送弹窗选中的item
    public int choosePos = 0;

    public BookVoucherAdapter() {
        super(R.layout.bvp_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BVPBean item) {
        // getItemPosition finds the item's index in the data list; choosePos starts at 0, so the
        // first row is outlined by default.
        holder.setBackgroundResource(R.id.ll_play,
                getItemPosition(item) == choosePos ? R.drawable.common_line_circle_6b63ff : R.drawable.bg_grayline_whitebg1);
        holder.setText(R.id.coupons, getContext().getString(R.string.mine_presented) + "：" + item.getCoupons());
        // A coupon count of 0 hides the coupon line.
        holder.getView(R.id.coupons).setVisibility(item.getCoupons() == 0 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.name, item.getName());
        // The money value is prefixed with the yuan sign, so 12 displays as ¥12.
        holder.setText(R.id.money, "¥" + item.getMoney());
    }

    public int getChoosePos() {
        return choosePos;
    }

    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
        notifyDataSetChanged();
    }
}

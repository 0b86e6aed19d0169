/*
 * Shows payment-type codes as rows with a label, an icon and a check image. It keeps one selected
 * row index, which callers set with setCheck and read back with getPosition.
 */
package com.zenvalor.read.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.R;

public final class VoucherPayTypeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public VoucherPayTypeAdapter() {
        super(R.layout.voucher_pay_type_item);
    }

    /**
     * Index of the checked row. It starts at the first row, and convert compares each row's index
     * against it.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Integer item) {
        if (item != null) {
            holder.setImageResource(R.id.pay_check_img,R.drawable.bs_voucher_pay_type_selector);
            // Code 2 gets the Alipay label and icon; every other non-null code gets the WeChat
            // ones.
            holder.setText(R.id.pay_type_tv,item == 2?"支付宝":"微信");
            holder.setImageResource(R.id.pay_type_icon,item == 2?R.drawable.common_icon_pay_alia:R.drawable.common_icon_pay_wx);
            if (getItemPosition(item) == selectedPosition){
                holder.getView(R.id.pay_check_img).setSelected(true);
            }else {
                holder.getView(R.id.pay_check_img).setSelected(false);
            }
        }
    }

    public int getPosition() {
        return selectedPosition;
    }

    public void setCheck(int position) {
        selectedPosition = position;
        // Rebinds every row, so the old row's check image clears and the new one's sets.
        notifyDataSetChanged();
    }

}

/*
 * A generic list adapter that hands each row's binding to an ItemListener set after construction.
 * Until a listener is set, rows are inflated from the given layout but left unbound.
 */
package com.zenvalor.read.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.message.ItemListener;

public class WelfareQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private ItemListener<T> itemBinder;
    public WelfareQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setItemBinder(ItemListener<T> itemBinder) {
        this.itemBinder = itemBinder;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Binding is read at bind time, so a listener set later applies to rows bound after that.
        if (itemBinder != null)itemBinder.convert(helper, item);
    }
}

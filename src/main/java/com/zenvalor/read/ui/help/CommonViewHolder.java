/*
 * RecyclerView holder that extends BaseViewHolder with a chainable helper for setting a child
 * view's selected state.
 */
package com.zenvalor.read.ui.help;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CommonViewHolder extends BaseViewHolder {
    public CommonViewHolder(View view) {
        super(view);
    }
    public CommonViewHolder setViewSelected(int viewId, boolean selected) {
        View view = this.getView(viewId);
        view.setSelected(selected);
        return this;
    }
}

/*
 * Binds each user bean into a subscription_item row. findPosition maps a user id back to its row
 * index by a linear scan of the current data.
 */
package com.zenvalor.read.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.SubscriptionBean;

/** Rows of a follow or fans list: avatar, name, signature and the follow toggle. */
public class SubscriptionAdapter extends BaseQuickAdapter<SubscriptionBean, BaseViewHolder> {

    public SubscriptionAdapter() {
        super(R.layout.subscription_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubscriptionBean item) {
        ImageLoader.getInstance().loadAvatar(holder.getView(R.id.userHead), item.getHead());
        holder.setText(R.id.name, item.getNickName());
        holder.setText(R.id.tvDescribe, item.getDescribe());
        // A followerFlag of 1 shows the followed string; 0 or any other value shows the
        // follow-action string.
        holder.setText(R.id.tvFollowerFlag, item.getFollowerFlag() == 1 ? R.string.person_followed : R.string.person_attention);
    }

    /** The row of the given user, -1 when none. */
    public int findPosition(long userId) {
        // Matches on followerUserId and returns the first match, so when ids repeat the earlier
        // row wins. The index is into getData() and does not count header views.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getFollowerUserId() == userId) {
                return i;
            }
        }
        return -1;
    }
}

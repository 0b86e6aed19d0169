/*
 * Shows a bottom sheet, half the screen height, that lists the members currently online in a room.
 * setList hands the owner id and member list to the adapter, which draws each row as a name and an
 * avatar. Tapping a member passes that entry to the registered click callback and then closes the
 * dialog. With no callback set, taps do nothing and the dialog stays open.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.app.Activity;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.lib.base.BaseDialog;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.ui.base.MemberEntity;

import java.util.List;

import util.StringUtils;
import util.ScreenUtils;

import imageloader.ImageLoader2;

import anim.AnimStyles;

public class OnLineUserListDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private RecyclerView recyclerView;
        private MemberAdapter adapter;
        private String ownerId;
        private onItemClick onItemClick;

        public Builder(Activity context) {
            super(context);
            setContentView(R.layout.trtcvoiceroom_dialog_online_userlist);
            setAnimStyle(AnimStyles.BOTTOM);
            setGravity(Gravity.BOTTOM);
            // Height is half of the screen height taken from the application context; the width is
            // left to the base builder.
            setHeight(ScreenUtils.getScreenHeight(context.getApplicationContext()) / 2);
            recyclerView = findViewById(R.id.rvMember);
            adapter = new MemberAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                MemberEntity info = adapter.getItem(position);
                // Dismissal sits inside the callback check, so without a callback a tap neither
                // notifies anyone nor closes the sheet.
                if (info != null) {
                    if (onItemClick != null) {
                        onItemClick.itemClick(info);
                        dismiss();
                    }
                }
            });
        }

        /**
         * Replaces the whole adapter list and stores the owner id on both the builder and the
         * adapter; it returns the builder so calls can be chained.
         */
        public Builder setList(String roomOwner, List<MemberEntity> list) {
            ownerId = roomOwner;
            adapter.setOwnerId(roomOwner);
            adapter.setList(list);
            return this;
        }

        public Builder setOnItemClick(Builder.onItemClick click) {
            this.onItemClick = click;
            return this;
        }

        public interface onItemClick {
            void itemClick(MemberEntity info);
        }

    }

    /**
     * Binds each MemberEntity to the online-user row layout, showing the display name and loading
     * the avatar.
     */
    public static class MemberAdapter extends BaseQuickAdapter<MemberEntity, BaseViewHolder> {

        private String ownerId;

        public MemberAdapter() {
            super(R.layout.trtcvoiceroom_item_online_user);
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, MemberEntity item) {
            // Falls back to the user id when the user name is empty, so a member row never shows a
            // blank name label.
            helper.setText(R.id.tvUserName, StringUtils.isEmpty(item.userName) ?  item.userId : item.userName);
            ImageLoader2.with(getContext()).load(item.userAvatar).into(helper.getView(R.id.ivUserHead));
        }
    }
}

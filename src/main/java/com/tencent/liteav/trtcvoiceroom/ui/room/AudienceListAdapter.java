/*
 * Shows audience members' avatars in a RecyclerView, backed by a LinkedList that the caller passes
 * in and the adapter edits in place. addMember and addMembers put new members at the front,
 * removeMember drops one by user id, and each change refreshes the whole list. onCreateViewHolder
 * inflates a row, and onBindViewHolder loads the avatar of the member at that position.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.basic.ImageLoader;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.ui.widget.msg.AudienceEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.LinkedList;
import java.util.List;

public class AudienceListAdapter extends RecyclerView.Adapter<AudienceListAdapter.ViewHolder> {
    private static final String TAG = "AudienceListAdapter";

    private Context mContext;
    /**
     * The same list object the caller gave the constructor, not a copy, so edits made here and by
     * the caller act on the same data.
     */
    private LinkedList<AudienceEntity> mDataList;

    public AudienceListAdapter(Context context, LinkedList<AudienceEntity> list) {
        mContext = context;
        mDataList = list;
    }

    public void addMember(AudienceEntity audience) {
        if (null == audience) {
            return;
        }

        // Entries without a user id are skipped and never reach the list.
        if (audience.userId == null) {
            return;
        }

        // The duplicate check uses AudienceEntity.equals. New members go to the front, so adding C
        // to [A, B] gives [C, A, B].
        if (!mDataList.contains(audience)) { // 不存在
            mDataList.addFirst(audience);
            notifyDataSetChanged();
        }
    }

    /**
     * Each new member already triggers a refresh inside addMember. A null list adds nothing but
     * still refreshes once at the end.
     */
    public void addMembers(List<AudienceEntity> list) {
        if (null != list) {
            for (AudienceEntity memberEntity : list) {
                addMember(memberEntity);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void removeMember(String userId) {
        // Null or empty ids are ignored.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Looks the member up with a probe entity built from the id alone, so whether a match is
        // found depends on how AudienceEntity compares entries.
        AudienceEntity audience = new AudienceEntity(userId);
        int index = mDataList.indexOf(audience);
        if (index < 0) {
            return;
        }
        final AudienceEntity member = mDataList.get(index);
        if (null != member) {
            mDataList.remove(member);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the backing list, so the newest member is at position
        // 0.
        AudienceEntity audience = mDataList.get(position);
        holder.bind(mContext, audience);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trtcvoiceroom_item_audience, parent, false);
        return new ViewHolder(itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mImgHead;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            mImgHead = itemView.findViewById(R.id.img_head);
        }

        public void bind(Context context, AudienceEntity audience) {
            // Passes a default head drawable to the loader together with the avatar URL.
            ImageLoader.loadImage(context, mImgHead, audience.userAvatar, R.drawable.trtcvoiceroom_ic_head);
        }

    }

}

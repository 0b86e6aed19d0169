/*
 * A RecyclerView adapter that draws one vertical row per seat entity, showing an avatar, a mute
 * icon, a talking indicator and a seat number. Taps report the row's layout position through
 * onVerItemClick on the given listener.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.widget.view.RoundTextView;
import com.tencent.liteav.basic.ImageLoader;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.model.OnItemClickListener;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VoiceRoomSeatVerAdapter extends RecyclerView.Adapter<VoiceRoomSeatVerAdapter.ViewHolder> {
    private Context context;
    private List<VoiceRoomSeatEntity> list;
    private OnItemClickListener onItemClickListener;

    public VoiceRoomSeatVerAdapter(Context context, List<VoiceRoomSeatEntity> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        // The list is kept as passed in and read directly by getItemCount and onBindViewHolder, so
        // it must not be null.
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trtcvoiceroom_item_seat_vertical, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoiceRoomSeatEntity voiceRoomSeatEntity = list.get(position);
        // Context and listener are handed to the holder on every bind rather than stored in it.
        holder.bind(context, voiceRoomSeatEntity, onItemClickListener);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mImgHead;
        public ImageView mIvMute;
        public RoundTextView mTvTalkBg;
        public TextView mTvSeatNum;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            mImgHead = itemView.findViewById(R.id.ver_img_head);
            mIvMute = itemView.findViewById(R.id.iv_mute);
            mTvTalkBg = itemView.findViewById(R.id.tv_talk_bg);
            mTvSeatNum = itemView.findViewById(R.id.tv_seat_num);
        }

        public void bind(Context context, VoiceRoomSeatEntity voiceRoomSeatEntity, OnItemClickListener onItemClickListener) {
            // The click handler is re-installed on each bind and reads the layout position at tap
            // time, so a row that has moved reports its current position. A null listener makes
            // taps no-ops.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onVerItemClick(getLayoutPosition());
                }
            });
            ImageLoader.loadImage(context, mImgHead, voiceRoomSeatEntity.userAvatar, R.drawable.trtcvoiceroom_ic_head);
            // A seat counts as muted if either the user or the seat is muted. When muted, the
            // talking background stays hidden even if isTalk is true.
            boolean mute = voiceRoomSeatEntity.isUserMute || voiceRoomSeatEntity.isSeatMute;
            mIvMute.setImageResource(mute ? R.drawable.trtcvoiceroom_icon_ver_close_voice : R.drawable.trtcvoiceroom_icon_ver_voice);
            if (mute) {
                mTvTalkBg.setVisibility(View.GONE);
            } else {
                mTvTalkBg.setVisibility(voiceRoomSeatEntity.isTalk ? View.VISIBLE : View.GONE);
            }
            // The integer sum is computed before the string concatenation, so layout position 0
            // shows "2" and position 3 shows "5".
            mTvSeatNum.setText(getLayoutPosition() + 2 + "");
        }
    }
}

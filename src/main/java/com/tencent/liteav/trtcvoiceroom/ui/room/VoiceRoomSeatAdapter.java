/*
 * Binds a list of seat entities to grid cells inflated from the seat layout, one cell per entry.
 * The list is held by reference, not copied, so the owner changes entries in place and then
 * notifies the adapter. Each cell's tap reports the cell's current position to the given listener.
 */
package com.tencent.liteav.trtcvoiceroom.ui.room;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.basic.ImageLoader;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.model.OnItemClickListener;
import com.tencent.liteav.trtcvoiceroom.ui.base.VoiceRoomSeatEntity;

import java.util.List;

/** The seats as a grid: the seated user's head and name, or the seat's number, lock and mute. */
public class VoiceRoomSeatAdapter extends RecyclerView.Adapter<VoiceRoomSeatAdapter.ViewHolder> {
    private final Context context;
    /**
     * Read live by getItemCount and binding, so the grid redraws only after the owner calls a
     * notify method.
     */
    private final List<VoiceRoomSeatEntity> list;
    private final OnItemClickListener onItemClickListener;

    public VoiceRoomSeatAdapter(Context context, List<VoiceRoomSeatEntity> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.trtcvoiceroom_item_seat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoiceRoomSeatEntity entity = list.get(position);
        // The position is read at click time rather than captured at bind time, so it stays right
        // after items move without a rebind.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getLayoutPosition()));
        // A closed seat wins over an occupied one, so the lock shows even when isUsed is true;
        // every branch sets both head and name, so a recycled cell keeps nothing from its old
        // seat.
        if (entity.isClose) {
            holder.head.setImageResource(R.drawable.trtcvoiceroom_ic_lock);
            holder.name.setText(R.string.trtcvoiceroom_seat_locked);
        } else if (entity.isUsed) {
            // The default head serves as both placeholder and error image for the avatar.
            ImageLoader.loadImage(context, holder.head, entity.userAvatar, R.drawable.trtcvoiceroom_ic_head);
            // Falls back to the user id when the name is null or empty.
            holder.name.setText(TextUtils.isEmpty(entity.userName) ? entity.userId : entity.userName);
        } else {
            holder.head.setImageResource(R.drawable.trtcvoiceroom_add_seat);
            // An empty seat shows its 1-based number: position 0 reads "1".
            holder.name.setText(String.valueOf(position + 1));
        }
        // The mark needs a seated user and either kind of mute, so a muted seat with nobody on it
        // shows none; it is set on every bind so a recycled cell loses an old mark.
        holder.mute.setVisibility(entity.isUsed && (entity.isSeatMute || entity.isUserMute) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final ImageView mute;

        ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.img_seat_head);
            name = itemView.findViewById(R.id.tv_seat_name);
            mute = itemView.findViewById(R.id.iv_seat_mute);
        }
    }
}

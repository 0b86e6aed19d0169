/*
 * Keeps a list of picked images for a post and shows each by its available path. Taps on a row or
 * on one child view (chosen by id) go to listeners, which get the attached RecyclerView, the view
 * and the row's current position. The child id is looked up only when a holder is created, so
 * setOnChildClickListener must be called before rows are first created. removeItem takes an image
 * out in place.
 */
package com.zenvalor.read.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.R;

import java.util.ArrayList;
import java.util.List;

/** The images picked for a post: each shows its picture and a button (iv_image_select_check) to take it off. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

    /**
     * Gets a tap on a whole image row.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * Gets a tap on the one child view whose id was given to setOnChildClickListener.
     */
    public interface OnChildClickListener {
        void onChildClick(RecyclerView recyclerView, View childView, int position);
    }

    private final Activity activity;
    private final List<LocalMedia> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    /**
     * Stays 0 until setOnChildClickListener is called.
     */
    private int childId;
    private OnChildClickListener childClickListener;

    public ImageAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Holds one child id and listener; a second call replaces both. Only holders created
     * afterwards see the new id.
     */
    public void setOnChildClickListener(int id, OnChildClickListener listener) {
        childId = id;
        childClickListener = listener;
    }

    /**
     * Returns the adapter's own list, so changing it directly does not tell the RecyclerView to
     * redraw.
     */
    public List<LocalMedia> getData() {
        return data;
    }

    /** Shows these images in place of the earlier ones. */
    public void setData(List<LocalMedia> images) {
        // Copies the images into the adapter's own list, so the caller's list can change freely
        // afterwards.
        data.clear();
        if (images != null) {
            for (LocalMedia media : images) {
                // Skips null entries, so every position holds an image and binding never meets
                // null.
                if (media != null) {
                    data.add(media);
                }
            }
        }
        notifyDataSetChanged();
    }

    public LocalMedia getItem(int position) {
        return data.get(position);
    }

    /**
     * Finds the first equal entry, removes it and animates just that row. An image not in the list
     * is ignored.
     */
    public void removeItem(LocalMedia item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            data.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.image_select_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // Reads the position at tap time; NO_POSITION during a removal drops the tap.
            int position = holder.getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, v, position);
            }
        });
        // Looks up the child once per holder; a layout without that id gets no child listener.
        View child = view.findViewById(childId);
        if (child != null) {
            child.setOnClickListener(v -> {
                int position = holder.getBindingAdapterPosition();
                if (childClickListener != null && position != RecyclerView.NO_POSITION) {
                    childClickListener.onChildClick(recyclerView, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loads the image from the path LocalMedia reports as available for display.
        ImageLoader.getInstance().loadImage(holder.image, data.get(position).getAvailablePath());
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image_select);
        }
    }
}

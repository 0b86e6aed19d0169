/*
 * Shows up to four avatar images from a list of URLs, each falling back to person_icon through
 * ImageLoader. The constructor stores the context before inflateViews runs, because inflation
 * reads that field. setUrl then uses the list size to decide how many of the four slots are
 * visible.
 */
package com.zenvalor.module.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.module.chat.R;

import java.util.List;

public class LayoutHeadViews extends FrameLayout {

    public Context context;
    public ImageView headImage1;
    public ImageView headImage2;
    public ImageView headImage3;
    public ImageView headImage4;

    public LayoutHeadViews(@NonNull Context context) {
        this(context, null);
    }

    public LayoutHeadViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutHeadViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LayoutHeadViews(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Stored before inflateViews, which reads this field to obtain its LayoutInflater.
        this.context = context;
        inflateViews();
    }

    public final void inflateViews() {
        // Inflating with this as the parent attaches the layout and returns this view, so the
        // lookups below search this FrameLayout's children.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_layout_head_views, this);
        headImage1 = view.findViewById(R.id.head_1);
        headImage2 = view.findViewById(R.id.head_2);
        headImage3 = view.findViewById(R.id.head_3);
        headImage4 = view.findViewById(R.id.head_4);
    }

    public void setUrl(List<String> urls) {
        // A null or empty list returns at once, so whatever avatars were shown before stay on
        // screen.
        if (urls == null || urls.isEmpty()) return;
        try {
            int size = urls.size();
            // The size picks how many slots show: 1 shows only the first slot, while 2 and 3 show
            // that many slots and hide the rest.
            switch (size) {
                case 1:
                    headImage1.setVisibility(VISIBLE);
                    headImage2.setVisibility(GONE);
                    headImage3.setVisibility(GONE);
                    headImage4.setVisibility(GONE);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage1, urls.get(0), R.drawable.person_icon);
                    break;
                case 2:
                    headImage1.setVisibility(VISIBLE);
                    headImage2.setVisibility(VISIBLE);
                    headImage3.setVisibility(GONE);
                    headImage4.setVisibility(GONE);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage1, urls.get(0), R.drawable.person_icon);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage2, urls.get(1), R.drawable.person_icon);
                    break;
                case 3:
                    headImage1.setVisibility(VISIBLE);
                    headImage2.setVisibility(VISIBLE);
                    headImage3.setVisibility(VISIBLE);
                    headImage4.setVisibility(GONE);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage1, urls.get(0), R.drawable.person_icon);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage2, urls.get(1), R.drawable.person_icon);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage3, urls.get(2), R.drawable.person_icon);
                    break;
                // Four or more URLs fill all four slots from the first four entries; a list of 6
                // shows indices 0 to 3 and ignores the others.
                default:
                    headImage1.setVisibility(VISIBLE);
                    headImage2.setVisibility(VISIBLE);
                    headImage3.setVisibility(VISIBLE);
                    headImage4.setVisibility(VISIBLE);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage1, urls.get(0), R.drawable.person_icon);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage2, urls.get(1), R.drawable.person_icon);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage3, urls.get(2), R.drawable.person_icon);
                    ImageLoader
                            .getInstance()
                            .loadImage(headImage4, urls.get(3), R.drawable.person_icon);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Feeds the guide's pager from a fixed array of three background drawables, one page each.
 * onCreateViewHolder builds a bare ImageView that fills the page and crops its picture to cover
 * it. onBindViewHolder then sets the drawable for that page's position.
 */
package app.reader.core.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;

/** The guide's pages: one full-screen picture each. */
public final class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.PageHolder> {

    private static final int[] PAGES = {R.drawable.guide_1_bg, R.drawable.guide_2_bg, R.drawable.guide_3_bg};

    private final Context context;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    /**
     * getCount returns getItemCount, so both report the length of PAGES, which is 3.
     */
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        return PAGES.length;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PageHolder(image);
    }

    /**
     * position indexes PAGES directly. It stays below the array's length because getItemCount
     * reports that length.
     */
    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(PAGES[position]);
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}

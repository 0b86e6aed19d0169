/*
 * Shows the book's sections as plain text rows built in code with 14dp padding. Each row is
 * labelled with the chapter name, plus a lock when read access is 0. The row is coloured red when
 * its position equals the selected one. setSelectedPosition repaints every row, because both the
 * old and the new highlighted rows must change.
 */
package core.reader.app.reader;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.bean.BookSectionItem;

import java.util.List;

/** The chapter list in the reader's drawer; the chapter being read is highlighted, locked ones say so. */
public class CatalogAdapter extends BaseQuickAdapter<BookSectionItem, BaseViewHolder> {

    /**
     * -1 matches no position, so nothing is highlighted until a chapter is selected.
     */
    private int selectedPosition = -1;

    public CatalogAdapter(List<BookSectionItem> data) {
        // Layout id 0 is never inflated, because onCreateDefViewHolder builds each row itself.
        super(0, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 14dp in pixels; for example, at density 3 this is 42px.
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BookSectionItem item) {
        TextView view = (TextView) holder.itemView;
        view.setText(item.chaptersName + (item.getReadAuth() == 0 ? "  🔒" : ""));
        view.setTextColor(getItemPosition(item) == selectedPosition ? 0xFFE8554E : 0xFF333333);
    }
}

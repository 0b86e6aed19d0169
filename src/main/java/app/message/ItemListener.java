/*
 * A per-item list callback: implementers bind each row in convert, and click and long-click by
 * default forward the listener and item to ListItemActions.
 */
package app.message;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface ItemListener<T> {

    default void onItemClick(T item) {
        ListItemActions.onItemClick(this, item);
    }

    default void onItemLongClick(T item) {
        ListItemActions.onItemLongClick(this, item);
    }

    void convert(BaseViewHolder holder, T item);
}

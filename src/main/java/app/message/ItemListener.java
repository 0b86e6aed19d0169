package app.message;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface ItemListener<T> {

    void onItemClick(T item);

    void onItemLongClick(T item);

    void convert(BaseViewHolder holder, T item);
}

/*
 * Backs the bookshelf edit list with a grid provider and a grid-list provider that share one
 * selection list. getItemType returns each book's shelf type unchanged as the view type, so shelf
 * type 1 uses the grid provider and shelf type 2 uses the list provider. Before returning, it
 * pushes displayMode and selectedBooks to both providers, so selection changes made here appear
 * when rows are rebound.
 */
package com.zenvalor.read.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.read.R;

import java.util.ArrayList;
import java.util.List;

import provider.UserManager;
import provider.BookGridProvider;

public class BookEditMultipleAdapter extends BaseProviderMultiAdapter<BookBean> {

    /**
     * These numbers equal the SHELF_TYPE values because getItemType uses the shelf type directly
     * as the view type.
     */
    public static final int TYPE_GRID_BOOK = 1;
    public static final int TYPE_LIST_BOOK = 2;
    public static final int SHELF_TYPE_BOOK = 1;
    public static final int SHELF_TYPE_LIST = 2;

    public BookGridProvider gridProvider;
    public UserManager gridListProvider;
    public final ArrayList<BookBean> selectedBooks = new ArrayList<>();

    public int displayMode;

    public BookEditMultipleAdapter() {
        // 初始化 Providers
        gridProvider = new BookGridProvider(TYPE_GRID_BOOK, R.layout.grid_item_bookcase_book);
        gridListProvider = new UserManager(TYPE_LIST_BOOK, R.layout.grid_bookcase_book_list_item);
        addItemProvider(gridProvider);
        addItemProvider(gridListProvider);
    }


    /**
     * Adds or removes the book at position, relying on BookBean equality, and rebinds only that
     * row.
     */
    public void toggleSelect(int position) {
        BookBean book = getItem(position);
        if (selectedBooks.contains(book)) {
            selectedBooks.remove(book);
        } else {
            selectedBooks.add(book);
        }
        notifyItemChanged(position);
    }

    /**
     * Clears the list first and then adds each row in order, so every book appears exactly once.
     */
    public void selectAll() {
        selectedBooks.clear();
        for (int i = 0; i < getItemCount(); i++) {
            selectedBooks.add(getItem(i));
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so callers share the adapter's selection.
     */
    public ArrayList<BookBean> getSelectedBooks() {
        return selectedBooks;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Only stores the mode; providers receive it the next time getItemType runs.
     */
    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void refreshItem(int position) {
        // 只刷新最后一个 item
        notifyItemChanged(getItemCount() - 1);
    }


    @Override
    public int getItemType(@NonNull List<? extends BookBean> list, int position) {
        BookBean book = getItem(position);
        int formType = book.getShelfType();
        // Both providers are updated on every call, whichever type ends up being returned.
        gridProvider.setDisplayMode(displayMode);
        gridListProvider.setDisplayMode(displayMode);

        gridProvider.setSelectedBooks(selectedBooks);
        gridListProvider.setSelectedBooks(selectedBooks);

        // 书架类型直接作为 item 类型
        return formType;
    }

}

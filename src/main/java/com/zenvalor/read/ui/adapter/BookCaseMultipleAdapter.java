/*
 * Drives the bookshelf list by choosing one of six item providers for each row, based on a marker
 * name, the current style and each book's shelf type. A placeholder book named "广告View" at index 0
 * stands for the native ad row. It is inserted only after loadAd receives an ad with a main image,
 * and it is removed when the ad view reports CLOSED. A row named "添加书籍" maps to the add-book
 * provider. Selection lives in selectedBooks, and getItemType hands that list and displayMode to
 * the chosen provider each time it classifies a book row, so the providers draw with the adapter's
 * current state.
 */
package com.zenvalor.read.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.module.pexin.ADCode;
import com.zenvalor.module.pexin.view.ShelfAdView;
import com.zenvalor.read.R;
import com.syvaren.sdk.NativeAd;
import com.syvaren.sdk.OnLoadListener;
import com.syvaren.sdk.Status;

import java.util.ArrayList;
import java.util.List;

import app.user.UserSession;
import provider.AddBookProvider;
import provider.UserManager;
import provider.BookListTwoProvider;
import provider.SplashAdLoader;
import provider.AdItemProvider;
import provider.BookGridProvider;

public class BookCaseMultipleAdapter extends BaseProviderMultiAdapter<BookBean> {

    /**
     * View type numbers; each matches the first argument passed to a provider in the constructor,
     * and getItemType returns the same numbers as literals.
     */
    public static final int TYPE_AD = 0;
    public static final int TYPE_BOOK_TWO = 1;
    public static final int TYPE_BOOK_GRID = 2;
    public static final int TYPE_BOOK_LIST_TWO = 3;
    public static final int TYPE_BOOK_LIST_GRID = 4;
    public static final int TYPE_ADD_BOOK = 5;
    /**
     * Values for style; getItemType treats 1 as the two-column family and any other value as the
     * grid family.
     */
    public static final int STYLE_TWO = 1;
    public static final int STYLE_GRID = 2;
    // 广告部分
    public ShelfAdView adView;
    public AdItemProvider adProvider;
    // 书籍部分
    public SplashAdLoader twoColumnProvider;
    public BookGridProvider gridProvider;
    public BookListTwoProvider listTwoProvider;
    public UserManager gridListProvider;
    public AddBookProvider addProvider;
    // 所有Provider都需要的集合引用，用于传递给它们
    public final ArrayList<BookBean> selectedBooks = new ArrayList<>();
    // 共享的显示模式变量
    public int displayMode;
    // 书架样式
    public int style;

    /**
     * Each provider's type number must equal what getItemType returns for its rows; the ad
     * provider has no ad view until loadAd creates one.
     */
    public BookCaseMultipleAdapter() {
        // 初始化 Providers
        adProvider = new AdItemProvider(0, R.layout.item_bookcase_ad_view);
        twoColumnProvider = new SplashAdLoader(1, R.layout.item_bookcase_book_two);
        gridProvider = new BookGridProvider(2, R.layout.grid_item_bookcase_book);
        listTwoProvider = new BookListTwoProvider(3, R.layout.bookcase_book_list_two_item);
        gridListProvider = new UserManager(4, R.layout.grid_bookcase_book_list_item);
        addProvider = new AddBookProvider(5, R.layout.item_add_book);
        addItemProvider(adProvider);
        addItemProvider(twoColumnProvider);
        addItemProvider(gridProvider);
        addItemProvider(listTwoProvider);
        addItemProvider(gridListProvider);
        addItemProvider(addProvider);
    }

    /**
     * 广告状态回调，如果关闭广告，删除对应的广告item
     */
    private void onAdStatusChanged(Status status) {
        if (status == Status.CLOSED) {
            removeAdItem();
        }
    }

    /**
     * 添加广告的item，并且刷新
     */
    public final void addAdItem() {
        // 检查首项不是广告项
        if (getData().size() > 0 && !getItem(0).getName().equals("广告View")) {
            // The placeholder carries only the marker name, which getItemType routes to type 0;
            // because of the size check, no ad row is inserted into an empty list.
            BookBean bookBean = new BookBean();
            bookBean.setName("广告View");
            addData(0, bookBean);
            notifyDataSetChanged();
        }
    }

    /**
     * 从列表中移除对应的广告item，并且刷新
     */
    public final void removeAdItem() {
        // 检查首项是广告项
        if (getData().size() > 0 && getItem(0).getName().equals("广告View")) {
            // The ad row can only be at index 0, since addAdItem always inserts it there.
            removeAt(0);
        }
    }

    // 刷新末尾的添加书籍项
    public void refreshAddItem(int isPullRefresh) {
        // The state is set on the provider before the rebind, so the last row, which is expected
        // to be the add-book item, is drawn with the new state.
        addProvider.setRefreshState(isPullRefresh);
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * 切换书籍的选中状态
     */
    public void toggleSelect(int position) {
        // Membership uses contains and remove, so it depends on BookBean equality; toggling the
        // same position twice unselects it, and only that row is rebound.
        BookBean book = getItem(position);
        if (selectedBooks.contains(book)) {
            selectedBooks.remove(book);
        } else {
            selectedBooks.add(book);
        }
        notifyItemChanged(position);
    }

    /**
     * 清空所有选择
     */
    public void clearSelection() {
        // The whole list is refreshed because any row may have been drawn as selected.
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取所有选中的书籍
     */
    public ArrayList<BookBean> getSelectedBooks() {
        // Returns the field itself, not a copy, so callers see and can change the adapter's
        // selection.
        return selectedBooks;
    }
    /**
     * pauseAd, resumeAd and destroyAd do nothing until loadAd has created the ad view.
     */
    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * 获取当前显示模式
     */
    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // When the session reports login as not enabled, no ad view is created and no ad row
        // appears.
        if (!UserSession.getInstance().isLoginEnabled()){
            return;
        }
        // The ad view is created once and reused on later loads; the provider receives it so the
        // type-0 row can display it.
        if (adView == null) {
            adView = new ShelfAdView(getContext());
            adProvider.setAdView(adView);
        }
        adView.loadAd(ADCode.NATIVE_BOOK_SHELF.code, new OnLoadListener<NativeAd>() {
            @Override
            public void onLoaded(@NonNull NativeAd nativeAd) {
                // An ad without a main image is ignored, so the placeholder row is inserted only
                // when there is an image to show.
                if (!TextUtils.isEmpty(nativeAd.getMainImage())) {
                    addAdItem();
                    adView.bindNativeAd(nativeAd);
                }
            }

            // A failed load leaves the list unchanged.
            @Override
            public void onLoadFailed(int code, String message) {
            }
        });
        // The listener and style are applied on every loadAd call, so a CLOSED status removes the
        // row and the view matches the current style.
        adView.setOnStatusChangedListener(this::onAdStatusChanged);
        adView.setStyle(style);
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void destroyAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * 设置显示模式
     *
     * @param mode 显示模式
     */
    public void setDisplayMode(int mode) {
        // Only stores the mode; it reaches the providers the next time getItemType classifies a
        // row, and no refresh is triggered here.
        this.displayMode = mode;
    }

    /**
     * A style change alters which types getItemType returns for book rows, so the whole list is
     * refreshed, and the ad view follows when it exists.
     */
    public void setStyle(int style) {
        this.style = style;
        if (adView != null) {
            adView.setStyle(style);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemType(@NonNull List<? extends BookBean> list, int position) {
        // Marker names are checked before the shelf type, so they take precedence. Example: style
        // 1 with shelf type 2 gives type 3 (list-two provider), while style 2 with shelf type 1
        // gives type 2 (grid provider).
        BookBean book = getItem(position);
        int formType = book.getShelfType();
        // 为特定项目设置类型
        if ( book.getName().equals("广告View") ) {
            return 0;
        }
        // 为添加书籍设置一个类型
        else if (book.getName().equals("添加书籍")) {
            return 5;
        }
        if (style == 1) {
            if (formType == 2) {
                listTwoProvider.setDisplayMode(displayMode);
                listTwoProvider.setSelectedBooks(selectedBooks);
                return 3;
            } else {
                twoColumnProvider.setDisplayMode(displayMode);
                twoColumnProvider.setSelectedBooks(selectedBooks);
                return 1;
            }
        } else {
            if (formType == 2) {
                gridListProvider.setDisplayMode(displayMode);
                gridListProvider.setSelectedBooks(selectedBooks);
                return 4;
            } else {
                gridProvider.setDisplayMode(displayMode);
                gridProvider.setSelectedBooks(selectedBooks);
                return 2;
            }
        }
    }
}

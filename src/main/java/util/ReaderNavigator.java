package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a book: in the reader (at its last or a given chapter), or on its detail page, or another
 * page by route path. Each carries the page it was opened from ("referer_pageName") and, where
 * known, the module of that page ("module_type").
 */
public final class ReaderNavigator {

    /** The reader activity, started by name as the splash and home screens start it. */
    public static final String READER_ACTIVITY = "io.legado.app.ui.book.read.ReadBookActivity";
    public static final String BOOK_DETAIL = "/home/reader_book_read_detail";

    private ReaderNavigator() {
    }

    public static void openBook(Context context, String bookId, String refererPageName) {
        openBook(context, bookId, refererPageName, "");
    }

    public static void openBook(Context context, String bookId, String refererPageName, String moduleType) {
        openReader(context, bookId, null, refererPageName, moduleType);
    }

    /**
     * The reader at a chapter; a null chapter opens the book where it was left.
     */
    public static void openReader(Context context, String bookId, Object chapterId, String refererPageName,
                                  String moduleType) {
        if (context == null) {
            return;
        }
        Intent intent = readerIntent(context, bookId, chapterId, refererPageName, moduleType);
        context.startActivity(intent);
    }

    /**
     * The reader at a chapter found by a full-text search, with the matched text.
     */
    public static void openBookChapter(Context context, String bookId, Object chapterId, String matchContent,
                                       String refererPageName, String moduleType) {
        if (context == null) {
            return;
        }
        Intent intent = readerIntent(context, bookId, chapterId, refererPageName, moduleType);
        intent.putExtra("matchContent", matchContent);
        context.startActivity(intent);
    }

    public static void openBookDetail(Context context, String bookId, String refererPageName, String moduleType) {
        ARouter.getInstance().build(BOOK_DETAIL)
                .withString("bookId", bookId)
                .withString("referer_pageName", refererPageName)
                .withString("module_type", moduleType)
                .navigation(context);
    }

    /**
     * Any page by its route path.
     */
    public static void openPage(Context context, String path, String refererPageName) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ARouter.getInstance().build(path)
                .withString("referer_pageName", refererPageName)
                .navigation(context);
    }

    private static Intent readerIntent(Context context, String bookId, Object chapterId, String refererPageName,
                                       String moduleType) {
        Intent intent = new Intent().setClassName(context, READER_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bookId", bookId);
        if (chapterId != null) {
            intent.putExtra("chapter_id", String.valueOf(chapterId));
        }
        intent.putExtra("referer_pageName", refererPageName);
        intent.putExtra("module_type", moduleType);
        return intent;
    }
}

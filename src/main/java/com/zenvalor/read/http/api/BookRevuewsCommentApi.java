/*
 * Bundles bookId, comment text, parentId, level, productType and userId for the path from getApi,
 * filled through chained setters.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class BookRevuewsCommentApi implements IRequestApi {



    public String bookId;
    public String commentContent;

    /**
     * parentId is an int here, whereas BookCommentApi keeps it as a String. An unset value goes
     * out as 0.
     */
    public int parentId;

    public int level;

    /**
     * No setter exists for this field, so it stays 2 unless a caller assigns the public field
     * directly.
     */
    public int productType=2;

    public int userId;

    public BookRevuewsCommentApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookRevuewsCommentApi setCommentContent(String commentContent) {
        this.commentContent = commentContent;
        return this;
    }

    public BookRevuewsCommentApi setParentId(int parentId) {
        this.parentId = parentId;
        return this;
    }

    public BookRevuewsCommentApi setLevel(int level) {
        this.level = level;
        return this;
    }

    public BookRevuewsCommentApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookDetailsInfo/comment";
    }
}

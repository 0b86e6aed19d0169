/*
 * Gathers the fields of one comment entry for the path returned by getApi: book and chapter ids,
 * text, level, parentId, productType, and the user's id and name. Each setter writes one field and
 * returns this, so a caller can chain any subset in any order. Fields never set go out as null for
 * strings and 0 for ints.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public class BookCommentApi implements IRequestApi {




    public String bookId;
    public String chapterId;
    public String commentContent;
    public int level;

    public String parentId;

    public int productType;

    public int userId;

    public String userName;

    public BookCommentApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookCommentApi setChapterId(String chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public BookCommentApi setCommentContent(String commentContent) {
        this.commentContent = commentContent;
        return this;
    }

    public BookCommentApi setLevel(int level) {
        this.level = level;
        return this;
    }

    public BookCommentApi setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public BookCommentApi setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    public BookCommentApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public BookCommentApi setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public String getApi() {
        return "book/userComment/save";
    }
}

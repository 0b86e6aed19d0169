/*
 * Builds a request to book/userCommentHistory/save carrying a user id, a comment id and an int
 * type. Each setter returns this, so the request can be filled in one chained expression before it
 * is sent.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

/** Likes a comment, or takes the like back. */
public final class BookCommentSaveAPi implements IRequestApi {

    public int userId;

    public int commentId;

    public int type;

    public BookCommentSaveAPi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public BookCommentSaveAPi setCommentId(int commentId) {
        this.commentId = commentId;
        return this;
    }

    public BookCommentSaveAPi setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "book/userCommentHistory/save";
    }
}

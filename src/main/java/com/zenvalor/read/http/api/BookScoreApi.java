/*
 * Builds a request to book/bookDetailsInfo/score with the user and book ids as strings, an int
 * score and the review text. The setters return this for chaining. The score is sent exactly as
 * set, because this class does not check its range.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

/** Scores a book (2..10) with a review text. */
public final class BookScoreApi implements IRequestApi {

    public String userId;

    public String bookId;

    public int score;

    public String commentContent;

    public BookScoreApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public BookScoreApi setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public BookScoreApi setScore(int score) {
        this.score = score;
        return this;
    }

    public BookScoreApi setCommentContent(String commentContent) {
        this.commentContent = commentContent;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookDetailsInfo/score";
    }
}

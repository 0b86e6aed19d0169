/*
 * Sends a userId together with a list of chapter ids to the path from getApi, using chained
 * setters.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class BookChaptersPcApi implements IRequestApi {



    public int userId;

    public List<String> chapterIds;



    public BookChaptersPcApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list before sending
     * change what is sent.
     */
    public BookChaptersPcApi setChapterIds(List<String> chapterIds) {
        this.chapterIds = chapterIds;
        return this;
    }

    @Override
    public String getApi() {
        return "book/bookChaptersInfo/purchase";
    }
}

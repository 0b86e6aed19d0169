package com.zenvalor.base.info;

/** A book that was seen on a page, for the exposure report: its id, name and the page. */
public class ViewBookEntity {

    public final String bookId;
    public final String bookName;
    public final String pageName;

    public ViewBookEntity(String bookId) {
        this(bookId, null, null);
    }

    public ViewBookEntity(String bookId, String bookName, String pageName) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.pageName = pageName;
    }
}

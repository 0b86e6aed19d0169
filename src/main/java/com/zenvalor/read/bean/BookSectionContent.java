package com.zenvalor.read.bean;

/**
 * One chapter's text as the chapter-content request returns it: the chapter (idX), its book, its
 * title and text, whether the book is on the user's shelf, and the chapters before and after it.
 * The text is empty while the chapter is locked (readAuth 0).
 */
public class BookSectionContent {

    public long idX;
    public long bookId;
    public String bookName;
    public String chaptersName;
    public int chaptersCount;
    public String content;
    public int readAuth;
    public boolean bookshelfFlag;
    public Long preId;
    public Long nextId;
}

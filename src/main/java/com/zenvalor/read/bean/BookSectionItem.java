package com.zenvalor.read.bean;

/** One entry of a book's chapter list: its id, book, number in the book, title and lock state. */
public class BookSectionItem {

    public long id;
    public long bookId;
    public String bookName;
    public int chaptersCount;
    public String chaptersName;
    public int isPay;
    public int readAuth;

    public long getId() {
        return id;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public int getReadAuth() {
        return readAuth;
    }

    public void setReadAuth(int readAuth) {
        this.readAuth = readAuth;
    }
}

/*
 * Serializable holder for a book's fields, read through getters. Only id, names, author, cover and
 * description have setters. getBookIdString and getLastChapterIdString give ids as decimal text.
 */
package com.zenvalor.base.info;

import java.io.Serializable;
import java.util.Map;

/**
 * A book as the lists and the shelf show it. A shelf entry is a plain book (shelfType 1) or a book
 * list (shelfType 2, described by bookList); name marks the shelf's own extra cells.
 */
public class BookBean implements Serializable {

    /**
     * An int: getBookIdString turns 123 into "123", and a value never set gives "0".
     */
    private int bookId;
    private String bookName;
    private String name;
    private String author;
    private String cover;
    private String bookDesc;
    private int serialStatus;
    private String serialStatusName;
    private String readType;
    private String twoCategoryName;
    /**
     * The getter hands back this map itself, so a caller's edits to it show in the bean.
     */
    private Map<String, String> twoCategory;
    private int channelType;
    /**
     * False unless set, so a book with no value reads as not on the shelf.
     */
    private boolean bookshelfFlag;
    private String tag;
    private long wordNumber;
    private long readCount;
    /**
     * Text, unlike the numeric readCount and bcount, so it is passed through as given.
     */
    private String hotCount;
    private long bcount;
    private String score;
    /**
     * An int that stays 0 when never set, which is neither the plain-book value nor the book-list
     * value.
     */
    private int shelfType;
    /**
     * No plain getter. It is read only as text through getLastChapterIdString, where an unset
     * value gives "0".
     */
    private long lastChapterId;
    private BookList bookList;

    /** The book list a shelf entry of shelfType 2 stands for. */
    public static class BookList implements Serializable {

        /**
         * The list's own id, separate from the bookId of the entry that holds it.
         */
        private int id;
        private String listTitle;
        private String bookListDetailUrl;

        public int getId() {
            return id;
        }

        public String getListTitle() {
            return listTitle;
        }

        public String getBookListDetailUrl() {
            return bookListDetailUrl;
        }
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * String.valueOf on the int, with no padding or grouping: 1005 gives "1005".
     */
    public String getBookIdString() {
        return String.valueOf(bookId);
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public int getSerialStatus() {
        return serialStatus;
    }

    public String getSerialStatusName() {
        return serialStatusName;
    }

    public String getReadType() {
        return readType;
    }

    public String getTwoCategoryName() {
        return twoCategoryName;
    }

    /** The second-level category, with its name under "categoryName". */
    public Map<String, String> getTwoCategory() {
        return twoCategory;
    }

    public int getChannelType() {
        return channelType;
    }

    /** Whether the book is on the user's shelf. */
    public boolean isBookshelfFlag() {
        return bookshelfFlag;
    }

    public String getTag() {
        return tag;
    }

    public long getWordNumber() {
        return wordNumber;
    }

    public long getReadCount() {
        return readCount;
    }

    public String getHotCount() {
        return hotCount;
    }

    public long getBcount() {
        return bcount;
    }

    public String getScore() {
        return score;
    }

    public int getShelfType() {
        return shelfType;
    }

    /**
     * Example: lastChapterId 8812 gives "8812".
     */
    public String getLastChapterIdString() {
        return String.valueOf(lastChapterId);
    }

    public BookList getBookList() {
        return bookList;
    }
}

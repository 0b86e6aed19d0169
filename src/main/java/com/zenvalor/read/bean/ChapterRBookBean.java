/*
 * Carries the recommended book as private fields with getters only, so once filled it is read, not
 * changed.
 */
package com.zenvalor.read.bean;

/** The book recommended at a book's end, with its first chapter's title and opening text. */
public class ChapterRBookBean {

    /**
     * An int, unlike BookDetailsBean's long bookId; it widens without loss where a long is
     * expected, but ids beyond the int range cannot be held here.
     */
    private int bookId;
    private String bookName;
    private String author;
    private String cover;
    private String bookDesc;
    /**
     * Text, like BookDetailsBean's score, so it needs parsing before any numeric use.
     */
    private String score;
    private String serialStatusName;
    private long readCount;
    private String chaptersTitle;
    private String substance;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public String getScore() {
        return score;
    }

    public String getSerialStatusName() {
        return serialStatusName;
    }

    public long getReadCount() {
        return readCount;
    }

    public String getChaptersTitle() {
        return chaptersTitle;
    }

    public String getSubstance() {
        return substance;
    }
}

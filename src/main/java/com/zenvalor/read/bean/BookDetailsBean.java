/*
 * Holds one book's detail data as private fields with getters only, so Java code can read the
 * values but cannot change them once the object is filled. Numbers and flags stay 0 or false and
 * references stay null until something writes them, except scoreTime, which starts empty.
 */
package com.zenvalor.read.bean;

import java.io.Serializable;
import java.util.List;

import io.legado.app.data.entities.BookHonourList;

/** A book's detail as `book/bookDetailsInfo/getBookDetailsInfo` answers it; the user's score and shelf flags are the caller's. */
public class BookDetailsBean implements Serializable {

    /**
     * A long, so ids above 2,147,483,647 fit; ChapterRBookBean keeps its bookId as an int.
     */
    private long bookId;
    private String bookName;
    private String author;
    private String cover;
    private String bookDesc;
    private String readType;
    /**
     * The numeric serial state; serialStatusName carries its text, so a screen can show the name
     * without mapping the number itself.
     */
    private int serialStatus;
    private String serialStatusName;
    private String twoCategoryName;
    private long wordNumber;
    private long readCount;
    /**
     * Kept as text, not a number, so arithmetic or comparison needs parsing first, and a null or
     * non-numeric value must be handled there.
     */
    private String score;
    private int scoreCount;
    private int coupons;
    /**
     * Starts as an empty string rather than null, so a freshly built object returns a non-null
     * value here.
     */
    private String scoreTime = "";
    private int userScore;
    /**
     * The boolean getters carry the same names as their fields, isScoreFlag() and
     * isBookshelfFlag().
     */
    private boolean isScoreFlag;
    private boolean isBookshelfFlag;
    private int channelType;
    private String bookSource;
    private String lastUpdate;
    private long serialTimeLong;
    /**
     * The three lists are returned as stored, not copied, so a caller that changes one changes
     * this object; each is null when nothing filled it.
     */
    private List<String> rewarderHeadList;
    private List<String> bookTags;
    private List<BookHonourList> honors;

    public long getBookId() {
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

    public String getReadType() {
        return readType;
    }

    public int getSerialStatus() {
        return serialStatus;
    }

    public String getSerialStatusName() {
        return serialStatusName;
    }

    public String getTwoCategoryName() {
        return twoCategoryName;
    }

    public long getWordNumber() {
        return wordNumber;
    }

    public long getReadCount() {
        return readCount;
    }

    public String getScore() {
        return score;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getCoupons() {
        return coupons;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public int getUserScore() {
        return userScore;
    }

    public boolean isScoreFlag() {
        return isScoreFlag;
    }

    public boolean isBookshelfFlag() {
        return isBookshelfFlag;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getBookSource() {
        return bookSource;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public long getSerialTimeLong() {
        return serialTimeLong;
    }

    public List<String> getRewarderHeadList() {
        return rewarderHeadList;
    }

    public List<String> getBookTags() {
        return bookTags;
    }

    public List<BookHonourList> getHonors() {
        return honors;
    }
}

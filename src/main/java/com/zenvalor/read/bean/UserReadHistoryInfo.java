package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

/**
 * One row of the user's read history (userInfo/userHistory/list). Rows are the same book when
 * their bookId is the same: callers find a row with a probe that carries only the bookId.
 */
public class UserReadHistoryInfo extends BaseBean {

    private int bookId;
    private String chapterId;
    private String chaptersTitle;
    private String bookName;
    private String cover;
    private int channelType;
    /** "1" when the book is on the user's shelf, "0" when not. */
    private String bookStatus;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChaptersTitle() {
        return chaptersTitle;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserReadHistoryInfo)) {
            return false;
        }
        return bookId == ((UserReadHistoryInfo) o).bookId;
    }

    @Override
    public int hashCode() {
        return bookId;
    }
}

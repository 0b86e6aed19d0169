/*
 * Four int counts with getters only; each stays 0 until filled, so a zero can also mean the count
 * was absent.
 */
package com.zenvalor.read.bean;

/** The tab counts of a user's page (talk/commentsInteractionCount). */
public class MineTabNumBean {
    private int bookshelfCount;
    private int reviewCount;
    private int dynamicCount;
    private int bookClubSquareCount;

    public int getBookshelfCount() {
        return bookshelfCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public int getBookClubSquareCount() {
        return bookClubSquareCount;
    }
}

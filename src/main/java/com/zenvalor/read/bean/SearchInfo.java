/*
 * Carries one book entry as used in search results: author, description, numeric id, title,
 * channel, cover, read count, read type, score, serial status as both a code and a display name,
 * and category name, plus two UI flags for selection and visibility that start as false. Every
 * field is reached through plain getters and setters that store values as given, with no checks or
 * conversion. The class is Serializable, so whole instances, flags included, can go through Java
 * serialization.
 */
package com.zenvalor.read.bean;

import java.io.Serializable;

public class SearchInfo implements Serializable {


    /**
     * 作者
     */
    private String author;
    /**
     * 简绍
     */
    private String bookDesc;
    /**
     * 书id
     */
    private int bookId;
    private String bookName;
    private String channelName;
    /**
     * 封面
     */
    private String cover;
    /**
     * Read count is held as text, so any sum, comparison or sorting by it needs the caller to
     * parse it first.
     */
    private String readCount;
    private String readType;
    /**
     * 评分
     */
    private String score;
    /**
     * The numeric status and its display name in serialStatusName are set separately; neither
     * setter updates the other, so callers must keep the two in step.
     */
    private int serialStatus;
    /**
     * 完结
     */
    private String serialStatusName;
    /**
     * 分类
     */
    private String twoCategoryName;


    /**
     * These two flags are not book data but view state; they are not transient, so they are
     * serialized along with the book fields.
     */
    private boolean isSelected=false;
    private boolean isVisibility=false;
    public String getAuthor() {
        return author;
    }

    public String getBookDesc() {
        return bookDesc;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCover() {
        return cover;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getReadType() {
        return readType;
    }

    public String getScore() {
        return score;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookDesc(String bookDesc) {
        this.bookDesc = bookDesc;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void setReadType(String readType) {
        this.readType = readType;
    }

    /**
     * Score is stored as text, so a value such as "8.5" keeps its exact formatting and is never
     * checked as a number.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSerialStatus(int serialStatus) {
        this.serialStatus = serialStatus;
    }

    public void setSerialStatusName(String serialStatusName) {
        this.serialStatusName = serialStatusName;
    }

    public void setTwoCategoryName(String twoCategoryName) {
        this.twoCategoryName = twoCategoryName;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }
}

package com.zenvalor.read.bean;

/** What the book-share request answers: the page to share and the book's name, cover and description. */
public class BookShareBean {

    public String url;
    public String bookName;
    public String cover;
    public String bookDesc;
}

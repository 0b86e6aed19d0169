package com.zenvalor.read.bean;

/** A comment's like state as the like call answers it. */
public class BookCommentBean {
    public int id;
    public int thumbsUp;
    public int zanFlag;
}

package com.zenvalor.read.bean;

/** A reply to or a like of the user's comment, as the replies and likes lists show it. */
public class Comment {
    public int messageId;
    public String messageType;
    public int readStatus;
    public String head;
    public String userName;
    public String beforeTime;
    public String commentContent;
    public String replyCommentContent;
    public int parentId;
    public int parentUserId;
}

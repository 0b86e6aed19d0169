package com.zenvalor.read.bean;

import java.util.List;

/** One page of replies or likes received (message/queryUserCommentedOrLikeList). */
public class CommentData {
    public List<Comment> msgList;
}

/*
 * Models a comment thread as one object: the top comment's own fields, the book it sits under
 * (BookSlimVo) and a list of UserReplyVOsDTO entries. The outer class and BookSlimVo expose
 * getters only, while each reply also lets its like count and like state be changed in place. The
 * nested classes are Serializable too, so they do not block Java serialization of the whole
 * object.
 */
package com.zenvalor.read.bean;

import java.io.Serializable;
import java.util.List;

/** One comment with its replies, as `book/userComment/bookDetails` answers it. */
public class CommentDetailBean implements Serializable {
    /**
     * An int id, while userId is a long; the two cover different ranges and are not
     * interchangeable.
     */
    private int topicOrCommentsId;
    private long userId;
    private String nickName;
    private String hardUrl;
    private String commentContent;
    private String publishTime;
    private int replyCount;
    /**
     * chapterId is a long id and chapterIndex an int index; nothing here checks that the two
     * agree.
     */
    private long chapterId;
    private int chapterIndex;
    /**
     * Null until filled; check it before calling getBookId or getBookName.
     */
    private BookSlimVo bookSlimVo;
    /**
     * Returned as stored, so a reply changed through this list changes it in this object;
     * replyCount is a separate value, and nothing here keeps it equal to this list's size.
     */
    private List<UserReplyVOsDTO> userReplyVOs;

    public int getTopicOrCommentsId() {
        return topicOrCommentsId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHardUrl() {
        return hardUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public BookSlimVo getBookSlimVo() {
        return bookSlimVo;
    }

    public List<UserReplyVOsDTO> getUserReplyVOs() {
        return userReplyVOs;
    }

    /** The book the comment belongs to. */
    public static class BookSlimVo implements Serializable {
        private long bookId;
        private String bookName;

        public long getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }
    }

    /** One reply under the comment. */
    public static class UserReplyVOsDTO implements Serializable {
        private int commentId;
        private long userId;
        private String nickName;
        private String hardUrl;
        /**
         * level, isVip and isSecondComment are ints, not booleans, so checks on them are numeric
         * comparisons.
         */
        private int level;
        private int isVip;
        private String medalUrl;
        private String commentContent;
        private String publishTime;
        private int isSecondComment;
        /**
         * parentUserId is a long like userId, while rootId, parentId and replyId are ints; nothing
         * here checks that they point at entries of the same list.
         */
        private long parentUserId;
        private String parentUserName;
        private int rootId;
        private int parentId;
        private int replyId;
        private int giveALikeCount;
        private int isThumbUp;

        public int getCommentId() {
            return commentId;
        }

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHardUrl() {
            return hardUrl;
        }

        public int getLevel() {
            return level;
        }

        public int getIsVip() {
            return isVip;
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getIsSecondComment() {
            return isSecondComment;
        }

        public long getParentUserId() {
            return parentUserId;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public int getRootId() {
            return rootId;
        }

        public int getParentId() {
            return parentId;
        }

        public int getReplyId() {
            return replyId;
        }

        public int getGiveALikeCount() {
            return giveALikeCount;
        }

        /**
         * With setIsThumbUp, one of the only two members that change a reply after it is built, so
         * the same object can be updated in place, for example a count of 4 with isThumbUp 0 set
         * to 5 and 1; nothing keeps the two in step, so a caller sets both.
         */
        public void setGiveALikeCount(int giveALikeCount) {
            this.giveALikeCount = giveALikeCount;
        }

        public int getIsThumbUp() {
            return isThumbUp;
        }

        public void setIsThumbUp(int isThumbUp) {
            this.isThumbUp = isThumbUp;
        }
    }
}

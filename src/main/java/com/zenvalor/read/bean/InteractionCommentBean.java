/*
 * Holds one page of a user's activity as two separate lists, interactionVOS and talkItemGroupVOS,
 * each with its own element type. The outer class only reads its lists, but both nested element
 * classes declare a getter and a setter for every field, so an entry can be changed in place after
 * it is read. Both element types carry fields named reviewType, userId, isVip and medalUrl, so
 * those values are read through getters of the same names in either list.
 */
package com.zenvalor.read.bean;

import java.util.List;

/** One page of a user's comments (talk/commentsList): reviews of every kind, and topic groups. */
public class InteractionCommentBean {
    /**
     * Returned as stored, not copied: an entry changed through a setter stays changed in this page
     * object, and either list is null when nothing filled it.
     */
    private List<InteractionVOSDTO> interactionVOS;
    private List<TalkItemGroupVOSBean> talkItemGroupVOS;

    public List<InteractionVOSDTO> getInteractionVOS() {
        return interactionVOS;
    }

    public List<TalkItemGroupVOSBean> getTalkItemGroupVOS() {
        return talkItemGroupVOS;
    }


    /**
     * topicOrCommentsId is an int while userId is a long, so the two ids are not interchangeable.
     */
    public static class InteractionVOSDTO {
        /**
         * reviewType and topicType are plain ints; this class gives their values no meaning and
         * checks none.
         */
        private int reviewType;
        private int topicOrCommentsId;
        private int topicType;
        private String topicOrCommentsContent;
        private long userId;
        private String hardUrl;
        private String nickName;
        /**
         * isVip and isThumbUp are ints, not booleans, so a check on them is a numeric comparison
         * rather than a true/false test.
         */
        private int isVip;
        private String publishTime;
        /**
         * replyCount and giveALikeCount are stored counts that nothing here recomputes; when
         * isThumbUp is changed through its setter the count must be set too, for example 9 with
         * isThumbUp 0 becoming 10 with isThumbUp 1.
         */
        private int replyCount;
        private int giveALikeCount;
        private int level;
        private String medalUrl;
        private int isThumbUp;
        /**
         * chapterTitle and bookSlimVo are null until filled, so readers check both before use.
         */
        private String chapterTitle;
        private BookSlimVoDTO bookSlimVo;

        public int getReviewType() {
            return reviewType;
        }

        public void setReviewType(int reviewType) {
            this.reviewType = reviewType;
        }

        public int getTopicOrCommentsId() {
            return topicOrCommentsId;
        }

        public void setTopicOrCommentsId(int topicOrCommentsId) {
            this.topicOrCommentsId = topicOrCommentsId;
        }

        public int getTopicType() {
            return topicType;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public String getTopicOrCommentsContent() {
            return topicOrCommentsContent;
        }

        public void setTopicOrCommentsContent(String topicOrCommentsContent) {
            this.topicOrCommentsContent = topicOrCommentsContent;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getHardUrl() {
            return hardUrl;
        }

        public void setHardUrl(String hardUrl) {
            this.hardUrl = hardUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getGiveALikeCount() {
            return giveALikeCount;
        }

        public void setGiveALikeCount(int giveALikeCount) {
            this.giveALikeCount = giveALikeCount;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        public void setMedalUrl(String medalUrl) {
            this.medalUrl = medalUrl;
        }

        public int getIsThumbUp() {
            return isThumbUp;
        }

        public void setIsThumbUp(int isThumbUp) {
            this.isThumbUp = isThumbUp;
        }

        public String getChapterTitle() {
            return chapterTitle;
        }

        public void setChapterTitle(String chapterTitle) {
            this.chapterTitle = chapterTitle;
        }

        public BookSlimVoDTO getBookSlimVo() {
            return bookSlimVo;
        }

        public void setBookSlimVo(BookSlimVoDTO bookSlimVo) {
            this.bookSlimVo = bookSlimVo;
        }

        /**
         * bookId is a long, like BookDetailsBean's, so the two can be compared without narrowing;
         * cover is a plain string.
         */
        public static class BookSlimVoDTO {
            private long bookId;
            private String bookName;
            private String cover;

            public long getBookId() {
                return bookId;
            }

            public void setBookId(long bookId) {
                this.bookId = bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }

    /**
     * id, talkItemCount and readCount are ints, so values above 2,147,483,647 do not fit, while
     * userId is a long.
     */
    public static class TalkItemGroupVOSBean {
        private int reviewType;
        private int id;
        private String groupTitle;
        private long userId;
        private String head;
        private String userName;
        /**
         * Where InteractionVOSDTO has level, nickName and hardUrl, this type has growthLevel,
         * userName and head, so code reading both lists must use each type's own getters.
         */
        private int isVip;
        /**
         * Kept as a string, as publishTime is in InteractionVOSDTO, so sorting by it orders by
         * characters, not by time, unless the format happens to sort that way.
         */
        private String createTime;
        private int talkItemCount;
        private int readCount;
        private int growthLevel;
        private String medalUrl;

        public int getReviewType() {
            return reviewType;
        }

        public void setReviewType(int reviewType) {
            this.reviewType = reviewType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getTalkItemCount() {
            return talkItemCount;
        }

        public void setTalkItemCount(int talkItemCount) {
            this.talkItemCount = talkItemCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public int getGrowthLevel() {
            return growthLevel;
        }

        public void setGrowthLevel(int growthLevel) {
            this.growthLevel = growthLevel;
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        public void setMedalUrl(String medalUrl) {
            this.medalUrl = medalUrl;
        }
    }
}

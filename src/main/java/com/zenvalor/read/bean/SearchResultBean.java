/*
 * One class plays two roles: as received, an object carries dataType and fills the list that
 * matches it; as a row, the caller sets dataType and one of bookBean, circleBean or contentBean.
 * Nothing links dataType to which list or single bean is filled, so code reading it must switch on
 * dataType and take the matching field. CircleBean and ContentBean expose getters only.
 */
package com.zenvalor.read.bean;

import com.zenvalor.base.info.BookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of search results as the server sends it (dataType 1 books, 7 circles, 8 chapter
 * contents, each in its list), or one row of the result list (the book, circle or content).
 */
public class SearchResultBean {

    private int dataType;
    /**
     * The three lists start as empty ArrayLists, so a group whose list was not filled reads as
     * empty rather than null unless something writes null over it; the getters return the lists
     * themselves, so adding to one changes this object.
     */
    private List<BookBean> bookList = new ArrayList<>();
    private List<CircleBean> circleList = new ArrayList<>();
    private List<ContentBean> chapterContentVos = new ArrayList<>();
    /**
     * The three row fields default to null; only the one matching dataType is expected to be set.
     */
    private BookBean bookBean;
    private CircleBean circleBean;
    private ContentBean contentBean;

    public int getDataType() {
        return dataType;
    }

    /**
     * Set when a row is built by hand, for example a row for a circle taken from a group with
     * dataType 7 gets setDataType(7) and setCircleBean with that circle, while bookBean and
     * contentBean stay null.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<BookBean> getBookList() {
        return bookList;
    }

    public List<CircleBean> getCircleList() {
        return circleList;
    }

    public List<ContentBean> getChapterContentVos() {
        return chapterContentVos;
    }

    public BookBean getBookBean() {
        return bookBean;
    }

    public void setBookBean(BookBean bookBean) {
        this.bookBean = bookBean;
    }

    public CircleBean getCircleBean() {
        return circleBean;
    }

    public void setCircleBean(CircleBean circleBean) {
        this.circleBean = circleBean;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    /** A circle whose name matches. */
    public static class CircleBean {

        private long id;
        private String name;
        private String summary;
        private String faceUrl;
        private int followCount;
        /**
         * ownerId is a long while followCount is an int, so counts above 2,147,483,647 do not fit.
         */
        private long ownerId;

        public long getId() {
            return id;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public int getFollowCount() {
            return followCount;
        }
    }

    /** A chapter whose text matches: the chapter, its book and the matched passage. */
    public static class ContentBean {

        private long id;
        private long bookId;
        private String title;
        private String content;
        /**
         * matchConten sits beside content; both are stored as given, and this class does no
         * matching or marking of its own.
         */
        private String matchConten;
        private String bookName;
        private String bookDesc;
        private String cover;
        private long readCount;

        public long getId() {
            return id;
        }

        public long getBookId() {
            return bookId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getMatchConten() {
            return matchConten;
        }

        public String getBookName() {
            return bookName;
        }

        public String getBookDesc() {
            return bookDesc;
        }

        public String getCover() {
            return cover;
        }

        public long getReadCount() {
            return readCount;
        }
    }
}

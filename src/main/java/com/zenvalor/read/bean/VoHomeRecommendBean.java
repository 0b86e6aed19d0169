package com.zenvalor.read.bean;

import com.zenvalor.base.info.BookBean;

import java.util.List;

/**
 * One module of a home channel's recommend list: its name, how it is shown (8 is the rank
 * module, which carries rank lists instead of books) and its books.
 */
public class VoHomeRecommendBean {

    public String nodeName;
    public int showType;
    public List<BookBean> list;
    public List<BookRankVo> bookRankVoList;

    /** One rank of a rank module: its name and its books. */
    public static class BookRankVo {
        public String rankName;
        public List<BookBean> rankBookList;
    }
}

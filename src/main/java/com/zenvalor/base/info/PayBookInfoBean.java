package com.zenvalor.base.info;

/** The book a payment is for: its id, name, the chapter it was made from and a note. */
public class PayBookInfoBean {
    public String bookId;
    public String bookName;
    public String chapterId;
    public String remark;

    public PayBookInfoBean(String bookId, String bookName, String chapterId, String remark) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.remark = remark;
    }
}

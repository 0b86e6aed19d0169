package com.zenvalor.read.bean;

/** One choice of a book filter (a word-count range): its name and whether it is chosen. */
public class BookScreenBean {
    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}

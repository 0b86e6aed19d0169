package com.zenvalor.read.bean;

/** One type-ahead suggestion: the matched name and what it is (a book, a tag, an author, a circle 7...). */
public class SearchFuzzyBean {

    private String name;
    private int type;
    private String typeName;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}

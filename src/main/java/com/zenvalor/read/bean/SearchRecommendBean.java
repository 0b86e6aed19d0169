package com.zenvalor.read.bean;

import java.util.List;

/** One rank list of the search start page: its title and its books. */
public class SearchRecommendBean {

    private String title;
    private List<RecommendDetail> details;

    public String getTitle() {
        return title;
    }

    public List<RecommendDetail> getDetails() {
        return details;
    }
}

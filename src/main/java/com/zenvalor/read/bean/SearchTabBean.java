package com.zenvalor.read.bean;

/** A result tab of the search page; two tabs are the same tab when their types are. */
public class SearchTabBean {

    private int tabType;
    private String tabName;

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getTabName() {
        return tabName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchTabBean && ((SearchTabBean) o).tabType == tabType;
    }

    @Override
    public int hashCode() {
        return tabType;
    }
}

package com.zenvalor.read.bean;

/** One book label of the label dialog (BookLabelDialogs): its category name and whether it is picked. */
public class BookLabelBean {

    public String categoryName;
    public boolean selected;

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

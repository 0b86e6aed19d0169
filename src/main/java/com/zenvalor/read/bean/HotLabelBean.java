package com.zenvalor.read.bean;

import java.util.List;

/** Hot labels; each category shows its name between two icons. */
public class HotLabelBean {

    public static class CategoryList {
        private String categoryName;
        private List<String> icon;

        public String getCategoryName() {
            return categoryName;
        }

        public List<String> getIcon() {
            return icon;
        }
    }
}

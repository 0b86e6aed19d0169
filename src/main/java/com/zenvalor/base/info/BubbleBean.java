package com.zenvalor.base.info;

import java.io.Serializable;

/** A comment bubble: the picture behind the comment text and its icon. */
public class BubbleBean implements Serializable {

    private String backgroundImageUrl;
    private String icon;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getIcon() {
        return icon;
    }
}

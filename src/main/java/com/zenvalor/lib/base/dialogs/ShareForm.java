package com.zenvalor.lib.base.dialogs;

/** Where a share goes: WeChat chat, WeChat moments, QQ, Weibo, or a copied link. */
public enum ShareForm {
    WX,
    WX_PYQ,
    QQ,
    SINA,
    COPY_LINK
}

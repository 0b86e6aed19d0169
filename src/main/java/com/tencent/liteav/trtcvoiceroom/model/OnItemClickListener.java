/*
 * Reports a clicked position through onItemClick or through onVerItemClick.
 */
package com.tencent.liteav.trtcvoiceroom.model;

public interface OnItemClickListener {
    void onItemClick(int position);
    void onVerItemClick(int position);
}

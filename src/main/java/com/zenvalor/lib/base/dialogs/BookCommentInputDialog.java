package com.zenvalor.lib.base.dialogs;

import android.content.Context;

/**
 * The comment box of a book's pages: the input dialog with the hint given. The book's channel
 * type is handed in by its callers; the box looks the same for every channel.
 */
public class BookCommentInputDialog extends InputDialog {

    public BookCommentInputDialog(Context context, CharSequence hint, int channelType) {
        super(context, hint);
    }
}

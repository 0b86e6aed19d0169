package com.zenvalor.module.square.fragment

/**
 * The square's reply sheet. The first commit holds only what its hosts implement: the listener
 * that the sheet tells of a like.
 */
class BottomReplyFragment {

    /** Told of a like given in the sheet, with the user who gave it. */
    interface CommentActionListener {
        fun likeComment(userId: Int)
    }
}

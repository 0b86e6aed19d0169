package io.legado.app.utils.playdelegate

/** Holds the open player page so the listening service can report to it. */
object PlayActionManger {
    private var action: PlayPageAction? = null

    fun getPlayPageAction(): PlayPageAction? = action

    fun setPlayPageAction(action: PlayPageAction) {
        this.action = action
    }

    fun removePlayPageAction(action: PlayPageAction) {
        if (this.action === action) {
            this.action = null
        }
    }
}

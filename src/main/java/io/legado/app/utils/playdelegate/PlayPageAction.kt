package io.legado.app.utils.playdelegate

/** What the listening service tells the open player page. */
interface PlayPageAction {
    /** Seconds left on the sleep timer (0: none). */
    fun regularTime(time: Int)

    fun updateCurChapterIndex(index: Int)

    fun updatePlayStatus()

    /** The sentence being read. */
    fun readText(text: String)

    /** Whether the chapter being read is locked. */
    fun lock(chapterId: String, lockChapterIndex: Int, lock: Boolean)
}

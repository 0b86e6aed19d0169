package io.legado.app.constant

/** Patterns the reader uses. */
object AppPattern {
    /** Characters a file or folder name may not hold. */
    val fileNameRegex = Regex("[\\\\/:*?\"<>|.]")
}

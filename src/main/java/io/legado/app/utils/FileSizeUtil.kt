package io.legado.app.utils

import java.io.File

object FileSizeUtil {

    /** The size of the file, or of all files under the folder, as B, KB, MB or GB with two decimals. */
    fun getAutoFileOrFilesSize(path: String): String {
        val size = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> "%.2fKB".format(size / 1024.0)
            size < 1024 * 1024 * 1024 -> "%.2fMB".format(size / 1024.0 / 1024)
            else -> "%.2fGB".format(size / 1024.0 / 1024 / 1024)
        }
    }
}

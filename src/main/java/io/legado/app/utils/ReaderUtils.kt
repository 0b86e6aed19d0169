/*
 * Derives a book's cache folder name and, if the current user has a download record for the book,
 * stores and returns that folder's measured size; otherwise returns an empty string.
 */
package io.legado.app.utils

import io.legado.app.constant.AppPattern
import io.legado.app.data.appDb
import io.legado.app.help.BookHelp
import app.user.UserSession

fun getFolderName(bookName: String, bookId: String): String {
    // 1. 清理书名中的非法字符并截取前9个字符
    val cleanBookName = AppPattern.fileNameRegex.replace(bookName, "")
    // Names shorter than nine characters are kept whole.
    val truncatedName = cleanBookName.take(9)

    // 2. 计算文件夹名称
    val folderName = "$truncatedName${MD5Utils.md5Encode16(bookId)}"

    // 3. 更新数据库中的书籍下载信息
    val bookDown = appDb.bookDownDao.getBookDown(
        bookId,
        UserSession.getInstance().userInfoId.toString()
    )
    if (bookDown != null) {
        val downDir = BookHelp.downloadDir + "/book_cache/$folderName"
        val size = FileSizeUtil.getAutoFileOrFilesSize(downDir)
        bookDown.bookDownSize = size
        appDb.bookDownDao.upDate(bookDown)
        // The result is the size text, not the folder name.
        return bookDown.bookDownSize
    }

    // 如果未找到书籍下载信息，返回空字符串
    return ""
}

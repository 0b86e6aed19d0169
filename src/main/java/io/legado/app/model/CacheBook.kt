/*
 * Downloading runs as a chain of single requests. Start resolves the chapter ids and the folder
 * once. Download then fetches one id, and its success callback starts the call for the next index,
 * so each chain has only one request in flight at a time. The download record is looked up again
 * on every step, keyed by the book and the signed-in user's id. A failure ends the chain with
 * state 3 and posts no completion event.
 */
package io.legado.app.model

import android.content.Context

import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.read.bean.BookSectionContent
import com.zenvalor.read.http.api.BookSectionContentApi

import app.user.UserSession
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookDownInfo
import io.legado.app.constant.AppPattern
import io.legado.app.help.BookHelp
import io.legado.app.utils.MD5Utils
import io.legado.app.utils.getFolderName
import java.io.File

/**
 * Downloads a book's chapters (catalog positions start until end) one after another into its folder
 * under BookHelp.downloadDir, book_cache/<name><md5>/<chapterId>.txt (the folder ReaderUtils measures); locked chapters come without text and are skipped.
 * Progress goes out as "mDownloadLoading" (the download record), the end as "mDownloadComplete"
 * (the book id), and the record's state becomes 2.
 */
object CacheBook {

    fun start(context: Context, book: Book, start: Int, end: Int) {
        val chapters = appDb.getBookChapterDao().getChapterList(book.id)
        val name = appDb.getBookDownDao().getBookDown(book.id, UserSession.getInstance().userInfoId.toString())?.bookName ?: book.bookName
        // The folder name is the book name with fileNameRegex matches removed, cut to 9
        // characters, followed by MD5Utils.md5Encode16 of the book id. Books with the same name
        // therefore still get separate folders.
        val dir = File(BookHelp.downloadDir + "/book_cache/" + AppPattern.fileNameRegex.replace(name, "").take(9) + MD5Utils.md5Encode16(book.id))
        dir.mkdirs()
        // Both bounds are clamped to the catalog size, and end is exclusive. For example, with 30
        // chapters, start 5 and end 50 give positions 5 to 29, which is 25 chapters.
        download(book.id, name, dir, chapters.subList(start.coerceIn(0, chapters.size), end.coerceIn(0, chapters.size)).map { it.id }, 0)
    }

    private fun download(bookId: String, name: String, dir: File, ids: List<String>, next: Int) {
        val userId = UserSession.getInstance().userInfoId.toString()
        val record = appDb.getBookDownDao().getBookDown(bookId, userId) ?: BookDownInfo().also {
            it.bookId = bookId
            it.userDownId = userId
        }
        // An empty id list reaches this branch on the first call, so the record is still marked
        // done and the completion is posted.
        if (next >= ids.size) {
            record.bookDownState = 2
            appDb.getBookDownDao().upDate(record)
            LiveEventBus.get<String>("mDownloadComplete").post(bookId)
            return
        }
        EasyHttp.post(ApplicationLifecycle.getInstance())
            .api(BookSectionContentApi().setId(ids[next]).setFlag(1).setUserId(UserSession.getInstance().userId))
            .request(object : OnHttpListener<HttpData<BookSectionContent>> {
                override fun onSucceed(result: HttpData<BookSectionContent>?) {
                    val chapter = result?.data
                    // A readAuth of 0 marks a locked chapter: no file is written, but the chain
                    // still moves on to the next id.
                    if (chapter != null && chapter.readAuth != 0) {
                        File(dir, "${ids[next]}.txt").writeText(chapter.content ?: "")
                    }
                    appDb.getBookDownDao().upDate(record)
                    // The folder's size so far goes into the record.
                    getFolderName(name, bookId)
                    LiveEventBus.get<BookDownInfo>("mDownloadLoading").post(record)
                    download(bookId, name, dir, ids, next + 1)
                }

                override fun onFail(e: Exception?) {
                    record.bookDownState = 3
                    appDb.getBookDownDao().upDate(record)
                }
            })
    }
}

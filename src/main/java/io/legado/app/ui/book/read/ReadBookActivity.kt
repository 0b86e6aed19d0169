package io.legado.app.ui.book.read

import android.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.read.bean.BookSectionContent
import com.zenvalor.read.bean.BookSectionItem
import com.zenvalor.read.http.api.BookSectionContentApi
import com.zenvalor.read.http.api.BookSectionitemApi
import com.zenvalor.read.http.api.UserHistoryAddApi

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.user.UserSession
import event.MessageEvent

import io.legado.app.R
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.config.ReadBookConfig
import io.legado.app.model.ReadBook
import io.legado.app.ui.widget.layouts.CustomChapterUnLockLayout
import io.legado.app.utils.gone
import io.legado.app.utils.runOnUI
import io.legado.app.utils.visible

/**
 * The reader as the splash, the home screen and util.ReaderNavigator open it: the extras "bookId"
 * and "chapter_id" name the book and chapter ("referer_pageName" the page it came from). Without a
 * chapter the book opens at its first chapter. It shows the chapter's title and text as the
 * chapter requests return them, with the previous and next chapter and the catalog (the book's
 * chapter list) to move on; each chapter read goes into the user's read history. A locked chapter
 * comes back without text and shows the unlock panel; an unlock (event 33, or the panel's own
 * reload) shows the chapter again.
 */
class ReadBookActivity : AppActivity(), ReadBook.CallBack {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var unlockLayout: CustomChapterUnLockLayout? = null
    private var bookId: String = ""
    private var chapter: BookSectionContent? = null

    override fun getLayoutId(): Int = R.layout.read_book_activity

    override fun initView() {
        titleView = findViewById(R.id.tv_read_chapter_title)
        contentView = findViewById(R.id.tv_read_chapter_content)
        unlockLayout = findViewById(R.id.read_unlock_layout)
        unlockLayout?.refreshBg(ReadBookConfig.styleSelect)
        findViewById<View>(R.id.tv_read_prev).setOnClickListener { chapter?.preId?.let { loadChapter(it.toString()) } }
        findViewById<View>(R.id.tv_read_next).setOnClickListener { chapter?.nextId?.let { loadChapter(it.toString()) } }
        findViewById<View>(R.id.tv_read_catalog).setOnClickListener { showCatalog() }
    }

    override fun initData() {
        bookId = getStringExtra("bookId") ?: ""
        ReadBook.book = Book(bookId)
        ReadBook.callBack = this
        ReadBook.mRefererPageName = getStringExtra("referer_pageName") ?: ""
        val chapterId = getStringExtra("chapter_id")
        loadChapterList {
            if (!chapterId.isNullOrEmpty() && chapterId != "0") {
                loadChapter(chapterId)
            } else {
                appDb.getBookChapterDao().getChapterList(bookId).firstOrNull()?.let { loadChapter(it.id) }
            }
        }
    }

    override fun onDestroy() {
        if (ReadBook.callBack === this) {
            ReadBook.callBack = null
        }
        super.onDestroy()
    }

    override fun pageName(): String = "阅读页"

    /** Fetches the book's catalog into the store, then runs next. */
    private fun loadChapterList(next: (() -> Unit)? = null) {
        if (bookId.isEmpty()) {
            return
        }
        EasyHttp.post(this)
            .api(BookSectionitemApi().setBookId(bookId).setUserId(UserSession.getInstance().userInfoId.toInt()))
            .request(object : OnHttpListener<HttpData<List<BookSectionItem>>> {
                override fun onSucceed(result: HttpData<List<BookSectionItem>>?) {
                    val items = result?.data ?: return
                    val dao = appDb.getBookChapterDao()
                    dao.delByBook(bookId)
                    dao.insert(*items.map {
                        BookChapter(it.id.toString(), bookId, it.chaptersCount, it.chaptersName ?: "",
                            it.isPay == 1 && it.readAuth == 0, it.readAuth)
                    }.toTypedArray())
                    next?.invoke()
                }

                override fun onFail(e: Exception?) {
                    this@ReadBookActivity.onFail(e)
                }
            })
    }

    private fun showCatalog() {
        val chapters = appDb.getBookChapterDao().getChapterList(bookId)
        AlertDialog.Builder(this)
            .setTitle("目录")
            .setItems(chapters.map { it.title }.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                loadChapter(chapters[which].id)
            }
            .show()
    }

    private fun loadChapter(chapterId: String) {
        EasyHttp.post(this)
            .api(BookSectionContentApi().setId(chapterId).setFlag(1).setUserId(UserSession.getInstance().userId))
            .request(object : OnHttpListener<HttpData<BookSectionContent>> {
                override fun onSucceed(result: HttpData<BookSectionContent>?) {
                    val chapter = result?.data ?: return
                    showChapter(chapter)
                }

                override fun onFail(e: Exception?) {
                    this@ReadBookActivity.onFail(e)
                }
            })
    }

    private fun showChapter(chapter: BookSectionContent) {
        this.chapter = chapter
        ReadBook.book?.bookName = chapter.bookName ?: ""
        ReadBook.curTextChapter = appDb.getBookChapterDao().getChapterByUrl(bookId, chapter.idX.toString())
        titleView?.text = chapter.chaptersName
        contentView?.text = chapter.content
        if (chapter.readAuth == 0) {
            unlockLayout?.visible()
            unlockLayout?.setChapterId(chapter.idX.toString(), chapter.chaptersCount, 0)
        } else {
            unlockLayout?.gone()
        }
        EasyHttp.post(this)
            .api(UserHistoryAddApi().setBookId(bookId).setChapterId(chapter.idX.toString())
                .setUserId(UserSession.getInstance().userInfoId.toString()))
            .request(object : OnHttpListener<HttpData<Any?>> {
                override fun onSucceed(result: HttpData<Any?>?) {
                }

                override fun onFail(e: Exception?) {
                }
            })
    }

    override fun updateChapterList(chapters: List<BookChapter>) {
    }

    override fun loadContent(resetPageOffset: Boolean) {
        runOnUI { chapter?.let { loadChapter(it.idX.toString()) } }
    }

    override fun chapterReward() {
    }

    override fun chapterVote() {
    }

    /** 33: a chapter was unlocked; the catalog and the chapter are fetched again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        if (message.code == 33) {
            loadChapterList { loadContent(true) }
        }
    }
}

package io.legado.app.ui.book.read

import android.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.info.PayBean
import com.zenvalor.base.info.PayBookInfoBean
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.read.bean.BookSectionContent
import com.zenvalor.read.http.api.BookSectionContentApi
import com.zenvalor.read.http.api.UserHistoryAddApi

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import api.BookShelfApi
import app.dialog.PushBookDialogs
import app.user.UserSession
import event.MessageEvent
import helper.PendingActionManager

import io.legado.app.R
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.help.config.ReadBookConfig
import io.legado.app.model.ReadBook
import io.legado.app.ui.dialogs.VoteTicketDialog
import io.legado.app.ui.widget.layouts.CustomChapterUnLockLayout
import io.legado.app.utils.gone
import io.legado.app.utils.playdelegate.UnLockStatusCallBack
import io.legado.app.utils.runOnUI
import io.legado.app.utils.visible
import payment.PayHelper

/**
 * The reader as the splash, the home screen and util.ReaderNavigator open it: the extras "bookId"
 * and "chapter_id" name the book and chapter ("referer_pageName" the page it came from). Without a
 * chapter the book opens where it was left, else at its first chapter. It shows the chapter's title and text as the
 * chapter requests return them, with the previous and next chapter and the catalog (the book's
 * chapter list) to move on; each chapter read goes into the user's read history. A locked chapter
 * comes back without text and shows the unlock panel; an unlock (event 33, or the panel's own
 * reload) shows the chapter again; the panel's whole-book money order goes to the payment helper.
 */
class ReadBookActivity : AppActivity(), ReadBook.CallBack, UnLockStatusCallBack, PayHelper.PayCallback {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var unlockLayout: CustomChapterUnLockLayout? = null
    private var bookId: String = ""
    private var chapter: BookSectionContent? = null
    private lateinit var payHelper: PayHelper

    override fun getLayoutId(): Int = R.layout.read_book_activity

    override fun initView() {
        titleView = findViewById(R.id.tv_read_chapter_title)
        contentView = findViewById(R.id.tv_read_chapter_content)
        unlockLayout = findViewById(R.id.read_unlock_layout)
        unlockLayout?.refreshBg(ReadBookConfig.styleSelect)
        payHelper = PayHelper(this, this, pageName())
        payHelper.init()
        unlockLayout?.setUnLockStatusCall(this)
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
                // Where the book was left (the listening player keeps its place too), else its first chapter.
                val left = appDb.getBookDao().getBook(bookId, UserSession.getInstance().userInfoId)?.durChapterIndex ?: 0
                val chapters = appDb.getBookChapterDao().getChapterList(bookId)
                (chapters.getOrNull(left) ?: chapters.firstOrNull())?.let { loadChapter(it.id) }
            }
        }
        // The home screen leaves flag 4096 for the reader when the server gives the user a push-book type.
        if (PendingActionManager.getInstance().isPending("ReadBookActivity", 4096)) {
            PushBookDialogs.PushBookDialog(this).show()
        }
    }

    override fun onDestroy() {
        if (ReadBook.callBack === this) {
            ReadBook.callBack = null
        }
        payHelper.release()
        super.onDestroy()
    }

    override fun pageName(): String = "阅读页"

    /** Fetches the book's catalog into the store, then runs next. */
    private fun loadChapterList(next: (() -> Unit)? = null) {
        if (bookId.isEmpty()) {
            return
        }
        BookShelfApi.getChapterList(this, bookId, UserSession.getInstance().userInfoId) { result ->
            val chapters = result?.data ?: return@getChapterList
            val dao = appDb.getBookChapterDao()
            dao.delByBook(bookId)
            dao.insert(*chapters.toTypedArray())
            next?.invoke()
        }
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
        ReadBook.curTextChapter?.let { keepPlace(it) }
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

    /** Keeps the chapter's catalog position as the book's place. */
    private fun keepPlace(chapter: BookChapter) {
        val userId = UserSession.getInstance().userInfoId
        val book = appDb.getBookDao().getBook(bookId, userId) ?: Book(bookId, userId = userId)
        book.durChapterIndex = appDb.getBookChapterDao().getChapterList(bookId).indexOf(chapter).coerceAtLeast(0)
        appDb.getBookDao().update(book)
        // The player listens from ReadBook.book's chapter.
        ReadBook.book?.durChapterIndex = book.durChapterIndex
    }

    override fun updateChapterList(chapters: List<BookChapter>) {
    }

    override fun loadContent(resetPageOffset: Boolean) {
        runOnUI { chapter?.let { loadChapter(it.idX.toString()) } }
    }

    /** The chapter end's tip button: the book's tip ranking, as the book detail page opens it. */
    override fun chapterReward() {
        val bookInfo = BookBean()
        bookInfo.bookName = ReadBook.book?.bookName ?: ""
        bookInfo.bookId = bookId.toInt()
        ARouter.getInstance().build("/reader_su/reader_book_rewardlist").withSerializable("book_info", bookInfo)
            .navigation(this)
    }

    /** The chapter end's ticket button (a signed-in user): recommendation tickets for this book. */
    override fun chapterVote() {
        VoteTicketDialog.Builder(this, ReadBook.book ?: Book(bookId), chapter?.idX?.toString(), pageName()).show()
    }

    /** 33: a chapter was unlocked; the catalog and the chapter are fetched again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        if (message.code == 33) {
            loadChapterList { loadContent(true) }
        }
    }

    override fun loginSuccess() {
    }

    /** Coupon and video unlocks reload the chapter through the panel itself. */
    override fun couponsUnLockSuccess(ids: List<String>?) {
    }

    /** The unlock panel's whole-book money order, handed to the payment helper. */
    override fun rmbUnlock(payBean: PayBean?) {
        payBean ?: return
        payHelper.setTitle("解锁全书").setAmount(payBean.paymentAmount).setDesc("章节解锁-全书")
            .setBookInfo(PayBookInfoBean(bookId, ReadBook.book?.bookName ?: "", chapter?.idX.toString(), ""))
        payHelper.pay(payBean.payType, payBean)
    }

    /** The whole book was paid for: the chapter is fetched again. */
    override fun paymentSucceed() {
        loadChapterList { loadContent(true) }
    }
}

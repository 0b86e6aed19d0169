package io.legado.app.ui.book.read

import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnHttpListener
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.read.bean.BookSectionContent
import com.zenvalor.read.bean.BookSectionItem
import com.zenvalor.read.http.api.BookSectionContentApi
import com.zenvalor.read.http.api.BookSectionitemApi

import app.user.UserSession

import io.legado.app.R

/**
 * The reader as the splash, the home screen and util.ReaderNavigator open it: the extras "bookId"
 * and "chapter_id" name the book and chapter ("referer_pageName" the page it came from). Without a
 * chapter the book opens at its first chapter. It shows the chapter's title and text as the
 * chapter requests return them; a locked chapter comes back without text.
 */
class ReadBookActivity : AppActivity() {

    private var titleView: TextView? = null
    private var contentView: TextView? = null

    override fun getLayoutId(): Int = R.layout.read_book_activity

    override fun initView() {
        titleView = findViewById(R.id.tv_read_chapter_title)
        contentView = findViewById(R.id.tv_read_chapter_content)
    }

    override fun initData() {
        val chapterId = getStringExtra("chapter_id")
        if (!chapterId.isNullOrEmpty() && chapterId != "0") {
            loadChapter(chapterId)
        } else {
            loadFirstChapter(getStringExtra("bookId"))
        }
    }

    override fun pageName(): String = "阅读页"

    private fun loadFirstChapter(bookId: String?) {
        if (bookId.isNullOrEmpty()) {
            return
        }
        EasyHttp.post(this)
            .api(BookSectionitemApi().setBookId(bookId).setPage(1).setLimit(1))
            .request(object : OnHttpListener<HttpData<List<BookSectionItem>>> {
                override fun onSucceed(result: HttpData<List<BookSectionItem>>?) {
                    val first = result?.data?.firstOrNull() ?: return
                    loadChapter(first.id.toString())
                }

                override fun onFail(e: Exception?) {
                    this@ReadBookActivity.onFail(e)
                }
            })
    }

    private fun loadChapter(chapterId: String) {
        EasyHttp.post(this)
            .api(BookSectionContentApi().setId(chapterId).setFlag(1).setUserId(UserSession.getInstance().userId))
            .request(object : OnHttpListener<HttpData<BookSectionContent>> {
                override fun onSucceed(result: HttpData<BookSectionContent>?) {
                    val chapter = result?.data ?: return
                    titleView?.text = chapter.chaptersName
                    contentView?.text = chapter.content
                }

                override fun onFail(e: Exception?) {
                    this@ReadBookActivity.onFail(e)
                }
            })
    }
}

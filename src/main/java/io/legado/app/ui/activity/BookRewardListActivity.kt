package io.legado.app.ui.activity

import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.info.BookBean
import com.zenvalor.lib.base.app.AppActivity
import io.legado.app.R
import io.legado.app.ui.fragment.BookRewardListFragment

/**
 * A book's tip ranking: the book's name, the caller's place (told by the list through [update])
 * and the ranking list of [BookRewardListFragment].
 */
@Route(path = "/reader_su/reader_book_rewardlist")
class BookRewardListActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.reader_bookrewardlist_activity

    override fun initView() {
        val book: BookBean? = getSerializable("book_info")
        findViewById<TextView>(R.id.tv_reward_book).text = book?.bookName
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_reward_list, BookRewardListFragment.newInstance(2, book?.bookId.toString()))
            .commit()
    }

    override fun initData() {
    }

    /** The caller's place in the ranking; 0 means not on it. */
    fun update(rank: Int) {
        findViewById<TextView>(R.id.tv_reward_rank).text =
            if (rank > 0) getString(R.string.books_my_rank, rank) else getString(R.string.books_not_ranked)
    }
}

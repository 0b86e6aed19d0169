/*
 * Shows the end-of-chapter page for the book given by the launching intent, with its score, rating
 * bar, serial status and urge count, plus one recommended book and a list adapter for similar
 * books. initView reads the intent extras and wires every listener, then initData fetches book
 * details and the recommendation. Each HttpApi callback writes its result straight into the shared
 * view binding and into fields such as urgeId, bookIdValue and book. Later actions depend on those
 * fields: urging reuses urgeId from loadUrge, and adding to the shelf or opening the reward list
 * uses the recommended book filled in by loadRecommend.
 */
package com.zenvalor.read.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.info.BookBean
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.IHttpListener
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.BookDetailsBean
import com.zenvalor.read.bean.BookUrgepBean
import com.zenvalor.read.bean.ChapterRBookBean
import com.zenvalor.read.databinding.FinalchapterActivityBinding
import com.zenvalor.read.ui.adapter.BookLikeAdapter
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import app.user.UserSession
import callback.HttpCallbackAdapter as SimpleHttpCallback
import api.BookShelfApi
import util.ReaderNavigator
import app.dialog.RatingDialogHolder
import toast.ToastUtils
import event.MessageEvent

@Route(
    path = "/model_read_book_comment/finalchapter"
)
/**
 * Registered as an ARouter destination, so callers open it by path and pass bookId, book_name,
 * chaptersCount and channelType as extras.
 */
class FinalChapterActivity : AppActivity() {

    /**
     * Reassigned on every initView call, including the one from onNewIntent, so listeners always
     * refer to the newest binding.
     */
    private lateinit var binding: FinalchapterActivityBinding

    private var likeAdapter: BookLikeAdapter? = null

    /**
     * Urge total from the last successful loadUrge, shown in the tvUrge label.
     */
    private var urgeCount = 0

    /**
     * Server id of the urge record, taken from loadUrge and sent back as "id" by urgeBook; stays 0
     * until loadUrge succeeds.
     */
    private var urgeId = 0

    /**
     * Id of the book whose chapter end this is; every request except the shelf add is keyed by it.
     */
    private var bookId: String = ""

    /**
     * Id of the recommended book as a string, set only by loadRecommend and used by bookSave, so
     * it is empty until that request succeeds.
     */
    private var bookIdValue: String = ""

    private var bookName: String = ""

    private var chaptersCount = 0

    private var channelType = 0


    /**
     * Holds the recommended book, not the current one; loadRecommend copies id, name, cover,
     * author and description into it for the reward list, shelf events and openBook.
     */
    private var book: BookBean = BookBean()

    /**
     * Returns 0 because the content view is set from the view binding in initView instead of a
     * layout id.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        binding = FinalchapterActivityBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())
        bookId = getString("bookId")
        bookName = getString("book_name")
        // Also sent as serialChapter in loadUrge, so it must be read before loadUrge runs at the
        // end of this setup.
        chaptersCount = getInt("chaptersCount")
        channelType = getInt("channelType")
        likeAdapter = BookLikeAdapter()
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        binding.rvLikeBooks.setLayoutManager(linearLayoutManager)
        binding.rvLikeBooks.setAdapter(likeAdapter)
        likeAdapter?.setOnItemClickListener { _, _, position ->
            val bookBean = likeAdapter?.getItem(position)
            // Each tapped similar book opens through the reader with the same source label every
            // openBook call here passes.
            ReaderNavigator.openBook(
                getContext(),
                bookBean?.getBookIdString(),
                "书籍章节末广告页"
            )
        }
        // The listener receives the star count; guests are sent to the login route instead of
        // getting the rating dialog.
        binding.ratingBar.setOnRatingChangeListener { ratingCount ->
            if (!UserSession.getInstance().isGuest()) {
                // The dialog starts at the chosen star count, truncated to an Int; for example,
                // 3.0 stars gives an initial score of 3.
                RatingDialogHolder.RatingDialog(this).setScore(ratingCount.toInt())
                    .setListener(object : RatingDialogHolder.RatingListener {
                        override fun onSubmit(baseDialog: BaseDialog?, comment: String, score: Int) {
                            baseDialog?.dismiss()
                            // Dismisses before posting, so the dialog is gone whether postScore
                            // succeeds or fails.
                            postScore(score, comment)
                        }

                        override fun onCancel(baseDialog: BaseDialog?) {
                            baseDialog?.dismiss()
                            super.onCancel(baseDialog)
                            // Cancelling clears the stars so the bar does not show a score that
                            // was never submitted.
                            binding.ratingBar.setStar(0f)
                        }

                    }).show()
            } else {
                ARouter.getInstance().build("/model_login/Login")
                    .navigation(getContext())
            }
        }
        binding.tvGoBookCity.setOnClickListener {
            ARouter.getInstance()
                .build("/home/page_home_ac")
                .withString("router", "/home/page_recommend")
                .navigation(getActivity())
        }
        binding.tvReward.setOnClickListener {
            // Sends the recommended book object, which holds only the fields loadRecommend copied
            // in; before that request succeeds it is a freshly constructed BookBean.
            ARouter.getInstance()
                .build("/reader_su/reader_book_rewardlist")
                .withSerializable("book_info", book)
                .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                .navigation(getActivity())
        }
        binding.tvUrge.setOnClickListener {
            urgeBook()
        }
        // Runs during setup so the button label shows the current count before any tap.
        loadUrge() //刷新超催人数
        binding.ivBackTop.setOnClickListener {
            binding.scrollView.smoothScrollTo(0, 0)
        }
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 30) {
                binding.ivBackTop.setVisibility(View.VISIBLE)
            } else {
                binding.ivBackTop.setVisibility(View.GONE)
            }
        })

        binding.tvContinueRead.setOnClickListener {
            // The button text doubles as state: onEvent sets it to "继续阅读" once the recommended
            // book is on the shelf, and then a tap opens the book directly; otherwise bookSave
            // adds it first.
            if (binding.tvContinueRead.text == "继续阅读") {
                ReaderNavigator.openBook(this, book.getBookIdString(), "书籍章节末广告页")
            } else {
                bookSave()
            }
        }

        //读过本书丶的用户也在看
        binding.tvAlsoWatching.text = this.getString(R.string.read_looked)+"《${bookName}》"+this.getString(R.string.read_are_watching)

        //默认隐藏回到顶部
        binding.ivBackTop.setVisibility(View.GONE)
    }

    /**
     * Called after initView, which the binding these requests write into depends on.
     */
    override fun initData() {
        loadBookDetails()
        loadRecommend(channelType)

    }

    /**
     * Replacing the intent first makes getString and getInt read the new extras; then the whole
     * view and data setup runs again for the new book.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        bookId = getString("bookId")
        chaptersCount = getInt("chaptersCount")
        channelType = getInt("channelType")
        initView()
        initData()
    }
    /**
     * 加入书架操作
     */
    fun bookSave() {
        // Adds the recommended book by bookIdValue, not the current bookId, so the tap does
        // nothing useful until loadRecommend has filled that field.
        BookShelfApi.addBook(bookIdValue, "", object :
            IHttpListener<HttpData<Boolean>> {

            override fun onSucceed(stringHttpData: HttpData<Boolean>?) {
                if (stringHttpData != null) {
                    // Only code 0 opens the reader; other codes and a null response are ignored
                    // here without a message.
                    if (stringHttpData.getCode() == 0) {
                        //加入书架成功调到书籍能容再读
                        ReaderNavigator.openBook(
                            this@FinalChapterActivity,
                            book.getBookIdString(), "书籍章节末广告页"
                        )
                    }
                }
            }
        })
    }

    /**
     * 监听书籍是否加入书架
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Type 16 is the shelf-change event; all other types are ignored.
        if (messageEvent.type == 16) {
            //处理加书架成功通知
            var listenerMap: Map<String, Any>? = messageEvent.data
            if (listenerMap != null) {
                // The map is expected to carry a list of ids under "bookId" and a Boolean under
                // "bookShelFlag"; only the first id is compared with the recommended book.
                var bookids: List<String> = listenerMap.get("bookId") as List<String>
                var isAdd = messageEvent.data.get("bookShelFlag")
                if (bookids.size > 0 && TextUtils.equals(book.getBookIdString(), bookids[0])) {
                    // Switches the button text, which also switches what tvContinueRead's click
                    // handler does.
                    if (isAdd as Boolean) {
                        binding.tvContinueRead.setText("继续阅读")
                    } else {
                        binding.tvContinueRead.setText("加入书架并继续阅读")
                    }
                }
            }

        }
    }

    /**
     * 加载书籍详情接口
     */
    fun loadBookDetails() {
        // User id and book id are sent as strings; a non-zero code or a null data object leaves
        // the views unchanged.
        HttpApi.with(this)
            .api("book/bookDetailsInfo/getBookDetailsInfo")
            .param("userId", UserSession.getInstance().getUserInfoId().toString())
            .param("id", bookId)
            .request(object : HttpCallback<HttpData<BookDetailsBean>> {
                override fun onSucceed(bookDetailsBeanHttpData: HttpData<BookDetailsBean>) {
                    if (bookDetailsBeanHttpData.getCode() == 0) {
                        val bookDetailsBean: BookDetailsBean? = bookDetailsBeanHttpData.getData()
                        if (bookDetailsBean == null) return
                        binding.tvScoreCount.text =
                            bookDetailsBean.getScoreCount().toString() + getString(R.string.common_remark_on)
                        // An empty score string shows a default of "9.0" instead of a blank value.
                        if (bookDetailsBean.getScore().length == 0) {
                            binding.tvBookScore.text = "9.0"
                        } else {
                            binding.tvBookScore.text = bookDetailsBean.getScore().toString()
                        }
                        // An empty scoreTime is treated as "not yet rated by this user" for the
                        // hint text.
                        if (bookDetailsBean.getScoreTime().length == 0) {
                            binding.tvCommentHint.text = getString(R.string.read_comments_book)
                        } else {
                            binding.tvCommentHint.text = getString(R.string.read_have_comments)
                        }
                        // When scoreFlag is set the rating bar cannot be tapped, so a book is
                        // scored at most once from here.
                        if (bookDetailsBean.isScoreFlag()) { //不可点
                            binding.ratingBar.setmClickable(false)
                        } else {
                            binding.ratingBar.setmClickable(true)
                        }
                        var score = 0f
                        // The server score runs 2 to 10 in steps of 2 and is halved into stars,
                        // for example 6 gives 3 stars; any other value, including 0 or odd
                        // numbers, leaves 0 stars.
                        when (bookDetailsBean.getUserScore()) {
                            2 -> score = 1f
                            4 -> score = 2f
                            6 -> score = 3f
                            8 -> score = 4f
                            10 -> score = 5f
                        }
                        binding.ratingBar.setStar(score)
                        // Serial status 2 marks a finished book, so urging is hidden and the title
                        // shows the finished text; any other status keeps the urge button visible.
                        if (bookDetailsBean.getSerialStatus() == 2
                        ) { //已完本
                            binding.tvUrge.visibility = View.GONE
                            binding.tvSerialStatus.setText(getString(R.string.read_look_end_the_book))
                            binding.titleBar.setCenterTestView(getString(R.string.book_finished))
                        } else {
                            binding.tvUrge.visibility = View.VISIBLE
                            binding.tvSerialStatus.setText(getString(R.string.read_to_be_continued))
                            binding.titleBar.setCenterTestView(getString(R.string.read_to_be_continued))
                        }
                    }
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * 催更请求接口
     */
    fun urgeBook() {
        // Sends the urgeId from the last loadUrge; on code 0 it reloads the count instead of
        // incrementing it locally, otherwise it shows the server message.
        HttpApi.with(this)
            .api("book/urge/incr")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("bookId", bookId)
            .param("id", urgeId)
            .request(object : HttpCallback<HttpData<BookUrgepBean>> {

                override fun onSucceed(bookUrgepBeanHttpData: HttpData<BookUrgepBean>) {
                    if (bookUrgepBeanHttpData.getCode() == 0) {
                        loadUrge()
                    } else {
                        ToastUtils.show(bookUrgepBeanHttpData.getMessage())
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * 推荐请求接口
     */
    fun loadRecommend(channelType: Int) {
        HttpApi.with(this)
            .api("book/manage/getRecommendEndBook")
            .param("channelType", if (channelType == 0) 1 else channelType)
            .param("bookId", bookId)
            .param("positionType", 17)
            .request(object : HttpCallback<HttpData<ChapterRBookBean>> {

                override fun onSucceed(chapterRBookBeanHttpData: HttpData<ChapterRBookBean>) {
                    if (chapterRBookBeanHttpData.getCode() == 0) {
                        // Returns when data is null, so the non-null assertion on the next line's
                        // result cannot throw.
                        if (chapterRBookBeanHttpData.getData() == null) return
                        val chapterRBookBean: ChapterRBookBean? = chapterRBookBeanHttpData.getData()
                        com.zenvalor.lib.imgloader.ImageLoader.getInstance()
                            .loadImage(binding.ivRecommendCover, chapterRBookBean!!.getCover())
                        binding.tvRecommendName.setText(chapterRBookBean.getBookName())
                        binding.tvRecommendScore.setText(chapterRBookBean.getScore().toString() + getString(R.string.common_minute))
                        binding.tvRecommendDesc.setText(chapterRBookBean.getBookDesc())
                        // Status line format is serial status name, a middle dot, then the reading
                        // count and its suffix string.
                        binding.tvRecommendStatus.setText(chapterRBookBean.getSerialStatusName() + " · " + chapterRBookBean.getReadCount().toString() + getString(R.string.common_person_reading))
                        binding.tvRecommendChapter.setText(chapterRBookBean.getChaptersTitle())
                        binding.tvRecommendContent.setText(chapterRBookBean.getSubstance())
                        // These copies make the recommended book the target of the continue-read
                        // button, the shelf event check and the reward list.
                        bookIdValue = chapterRBookBean.getBookId().toString()

                        book.setBookId(chapterRBookBean.getBookId())
                        book.setBookDesc(chapterRBookBean.getBookDesc())
                        book.setAuthor(chapterRBookBean.getAuthor())
                        book.setBookName(chapterRBookBean.getBookName())
                        book.setCover(chapterRBookBean.getCover())
                    } else {
                        ToastUtils.show(chapterRBookBeanHttpData.getMessage())
                    }
                }

                override fun onStart(call: Call) {
                }

                override fun onEnd(call: Call) {
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * 评分
     */
    fun postScore(score: Int, content: String?) {
        HttpApi.with(this)
            .api("book/bookDetailsInfo/score")
            .param("userId", UserSession.getInstance().getUserInfoId().toString())
            .param("bookId", bookId)
            .param("score", score)
            .param("commentContent", content)
            .request(object : HttpCallback<HttpData<Void?>> {

                // On success the rating bar is locked and details reload, which refreshes the
                // score, count and hint text.
                override fun onSucceed(voidHttpData: HttpData<Void?>) {
                    if (voidHttpData.getCode() == 0) {
                        ToastUtils.show("发布成功")
                        binding.ratingBar.setmClickable(false)
                        loadBookDetails()//刷新
                    } else {
                        ToastUtils.show(voidHttpData.getMessage())
                        // A non-zero code keeps the chosen stars on the bar; only onFail clears
                        // them.
                        return
                    }
                }

                override fun onFail(e: Exception) {
                    // A failed request clears the stars so the bar does not show an unsaved score.
                    binding.ratingBar.setStar(0f)
                }
            })
    }

    /**
     * 催更人数
     */
    fun loadUrge() {
        // serialChapter comes from chaptersCount, so the count is tied to the chapter the reader
        // reached.
        HttpApi.with(this)
            .api("book/urge")
            .param("userId", UserSession.getInstance().getUserInfoId())
            .param("bookId", bookId)
            .param("serialChapter", chaptersCount)
            .request(object : SimpleHttpCallback<HttpData<BookUrgepBean>>() {

                override fun onSucceed(bookUrgepBeanHttpData: HttpData<BookUrgepBean>) {
                    // Both the id and the count are updated together, and only when data is
                    // present; otherwise the old label stays.
                    if (bookUrgepBeanHttpData.getCode() == 0 && bookUrgepBeanHttpData.getData() != null) {
                        urgeId = bookUrgepBeanHttpData.getData().id
                        urgeCount = bookUrgepBeanHttpData.getData().urgeAmount
                        // Label format is the urge text followed by the count and unit in
                        // parentheses, for example a count of 12 shows "(12" plus the unit string
                        // and ")".
                        binding.tvUrge.setText(getString(R.string.read_push_more) + "(" + urgeCount + getString(R.string.common_time) + ")")
                    }
                }

                override fun onFail(e: Exception) {
                }

            })
    }


}

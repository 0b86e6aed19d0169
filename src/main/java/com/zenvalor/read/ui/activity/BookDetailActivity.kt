/*
 * Shows one book's detail page and handles the actions around it: reading, adding to or removing
 * from the bookshelf, picking a chapter, rating, reviews, honours, rewards and sharing. Setup runs
 * in initView and then initData, which shows the loading state and starts three independent
 * requests: the detail, the first chapter's abstract and the first three reviews. Each response
 * fills its part of the layout and updates shared fields such as bookDetails, inBookshelf and
 * honours, which the click handlers read later. Scoring, commenting and replying reload the detail
 * or the review list when they succeed, and bus events trigger the same reloads.
 */
package com.zenvalor.read.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.base.widget.StatusLayout
import com.zenvalor.base.widget.view.RatingBar
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.base.dialogs.BookCommentInputDialog
import com.zenvalor.lib.base.dialogs.InputDialog
import com.zenvalor.lib.base.dialogs.ShareForm
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.IHttpListener
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.read.R
import com.zenvalor.read.bean.BookCommentBean
import com.zenvalor.read.bean.BookDetailContent
import com.zenvalor.read.bean.BookDetailsBean
import com.zenvalor.read.databinding.ActivityBookDetailBinding
import com.zenvalor.read.ui.adapter.DetailHonorAdapter
import com.zenvalor.read.widget.DetailFirstContent
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookCommentListBean
import io.legado.app.data.entities.BookHonourList
import io.legado.app.help.BookHelp
import io.legado.app.model.ReadBook
import io.legado.app.ui.book.read.adapter.BookCommentAdapter
import io.legado.app.ui.book.read.dialog.BookCommentDeleteDiaLog
import io.legado.app.ui.book.read.fragment.BookCommentReplyFragment
import io.legado.app.ui.dialogs.BookHonourDialog
import io.legado.app.utils.ColorUtils
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import app.user.AppActivityHolder
import app.user.UserSession
import app.ui.status.StatusView
import callback.HttpCallbackAdapter as HttpCallback2
import helper.AppExecutors
import api.BookShelfApi
import util.ClickGuard
import util.ReaderNavigator
import util.ScreenUtils
import imageloader.ImageLoader2 as ImageLoader
import anim.AnimStyles
import common.ShareCallback
import dialogs.ActionSheet
import dialogs.ReportDialog
import dialogs.ShareDialog
import app.dialog.RatingDialogHolder
import app.dialog.RatingDialogHolder.RatingDialog
import app.dialog.SelectDialogCallbacks
import app.callback.BookDetailCommentDeleteListener
import app.callback.BookDetailHttpListener
import app.callback.BookDetailSelectListener
import toast.ToastUtils
import util.StringUtils
import event.ChatEventSender
import event.EventMessage
import event.MessageEvent

/**
 * Registered under this route so other screens can open it through ARouter; the launching intent
 * is expected to carry the bookId extra that initViews reads.
 */
@Route(path = "/home/reader_book_read_detail")
class BookDetailActivity : AppActivity(), StatusView {
    /**
     * Assigned in initView. Every view access through it, including the status layout returned by
     * getStatusLayout, must come after that call.
     */
    private lateinit var binding: ActivityBookDetailBinding

    /**
     * Holds the last detail response and stays null until loadBookDetail succeeds. Before then,
     * handlers that read it fall back to defaults or do nothing; for example, the rating-page
     * navigation is skipped.
     */
    private var bookDetails: BookDetailsBean? = null
    /**
     * Set from the detail response, from add and removal results and from bus event 16. Each
     * assignment is followed by refreshShelfButton so the button text and icon match it.
     */
    private var inBookshelf = false

    /**
     * Honour list from the last detail response. The honour row is visible only when this list is
     * non-empty, and tapping the row opens the dialog with it.
     */
    private var honours: List<BookHonourList>? = null
    /**
     * Created on the first honour tap from the list passed at that time, then reused for every
     * later tap.
     */
    private var honourDialogBuilder: BookHonourDialog.Builder? = null
    private var honorAdapter: DetailHonorAdapter? = null

    /**
     * Holds at most the three reviews that loadUserScoreLog requests. Its item count also picks
     * the hint text of the header comment input.
     */
    private var commentAdapter: BookCommentAdapter? = null

    /**
     * Stars picked on the rating bar and used to preset the rating dialog. The header button sets
     * it to 5, and cancelling the dialog sets it back to 0.
     */
    private var rating = 0
    /**
     * Stars for the user's own score, derived in loadBookDetail by halving even scores from 2 to
     * 10.
     */
    private var ratingValue = 0

    /**
     * Chapter picker builder, rebuilt on every tap of the chapter select view.
     */
    private var sheetDialog: SelectDialogCallbacks.Builder? = null

    /**
     * These title bar views come from findViewById rather than the binding and are looked up on
     * first use. Each may be null, so callers use safe calls, or `!!` where the view is required.
     */
    private val titleLeftView: TextView? by lazy { findViewById<TextView>(R.id.tv_left) }
    private val leftIconView: ImageView? by lazy { findViewById<ImageView>(R.id.left_icon) }
    private val titleSubLayout: RelativeLayout? by lazy { findViewById<RelativeLayout>(R.id.title_sub) }
    private val titleNavigationBarLayout: LinearLayout? by lazy { findViewById<LinearLayout>(R.id.title_navigation_bar) }
    private val backLayoutView: RelativeLayout? by lazy { findViewById<RelativeLayout>(R.id.backRL) }
    private val shareIconView: ImageView? by lazy { findViewById<ImageView>(R.id.book_detail_share) }

    /**
     * Reads binding, so it only works after initView has inflated the layout.
     */
    override fun getStatusLayout(): StatusLayout {
        return binding.mStatusLayout
    }

    /**
     * The content view is set from the view binding in initView, so no layout id is given here.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Set from the bookId extra in initViews. Every request, the shelf actions and sharing use it,
     * and the reward route converts it with toInt.
     */
    private var bookId = ""

    /**
     * Copied from the module_type extra when present; otherwise it stays empty.
     */
    private var moduleType = ""//模块类型


    /**
     * Copied from the referer_pageName extra when present; otherwise it stays empty.
     */
    private var refererPageName: String = ""


    /**
     * Inflates the binding and sets it as the content view before initViews, because initViews
     * reads both the binding and the title bar views found by id.
     */
    override fun initView() {
        binding = ActivityBookDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Wires the header rating button, then starts loading. This method is also the retry action of
     * the detail error state, so it can run more than once; on a rerun, setOnClickListener simply
     * replaces the earlier listener.
     */
    override fun initData() {
        // Once the user has scored (isScoreFlag), a click opens a comment input that submits score
        // 0 with the text. Before that, a signed-in user gets the rating dialog preset to five
        // stars, and a guest is sent to login.
        binding.ivShare.setOnClickListener {
            if (bookDetails?.isScoreFlag == true) {
                if (bookDetails?.channelType != null) {
                    val channelTypeValue = bookDetails?.channelType!!
                    // The hint depends on the loaded reviews: zero items gives the first text and
                    // anything else the second. A null adapter compares unequal to 0, so it also
                    // gives the second.
                    val commentDialog = BookCommentInputDialog(
                        getActivity(),
                        if (commentAdapter?.itemCount == 0) {
                            "前排沙发给你准备好了~"
                        } else {
                            "能不能成为神评就看你了~"
                        },
                        channelTypeValue
                    )
                    // Score 0 makes submitScore skip the detail reload and the rating-page
                    // navigation; only the review list reloads.
                    commentDialog.setListener { submitScore(0, it) }
                    commentDialog.show()
                }
            } else {
                if (UserSession.getInstance().isGuest == false) {
                    // The field and the bar are both set to 5 before the dialog opens, so
                    // cancelling is what returns them to 0.
                    rating = 5
                    binding.ratingBar.setStar(rating.toFloat())
                    RatingDialog(this)
                        .setScore(rating)//选中分数
                        .setListener(object : RatingDialogHolder.RatingListener {
                            // This `rating` parameter shadows the field, so the value submitted is
                            // the one picked in the dialog, not the 5 set above.
                            override fun onSubmit(
                                dialog: BaseDialog?,
                                ratingText: String,
                                rating: Int
                            ) {
                                dialog!!.dismiss()
                                submitScore(rating, ratingText)
                            }

                            override fun onCancel(dialog: BaseDialog?) {
                                dialog!!.dismiss()
                                binding.ratingBar.setStar(0f)
                                rating = 0
                            }
                        }).show()

                } else {
                    ARouter.getInstance().build("/model_login/Login")
                        .navigation(getActivity())
                }
            }
        }
        // Loading is shown first. A successful detail load hides it, and a failed one
        // shows the error state whose retry reruns all of `initData`.
        showLoading()
        loadBookDetail(bookId)
        loadChapterAbstract()
        // 获取评论记录
        loadUserScoreLog()
    }

    override fun onClick(view: View?) {
        if (view === binding.tvReadNow) {
            // A true result from ClickGuard drops the tap. The first-chapter read listener in
            // initViews uses the same key and freeReadLimit.
            if (ClickGuard.check(R.id.free_read_bt, freeReadLimit)) {//两秒防抖
                return
            }
            // If a reader screen is already open on this same book, finishing returns to it
            // instead of starting a second reader. The two ids are compared as strings.
            if (AppActivityHolder.getInstance().isActivityExist("ReadBookActivity")) {
                if (ReadBook.book?.id.toString() == bookDetails?.bookId.toString()) {
                    finish()
                    return
                }
            }
            // Otherwise the navigator opens the reader for the id in bookDetails, with a fixed
            // source label and an empty last argument.
            ReaderNavigator.openBook(getActivity(), bookDetails?.bookId.toString(), "书籍详情页", "")
        } else if (view === binding.addShelfButton) {//加入书架跟取消书架
            // One button toggles both ways: removal when inBookshelf is true, adding otherwise.
            // Both paths update the button once the server answers.
            if (inBookshelf) {
                removeFromBookshelf()
            } else {
                bookSave()
            }
        } else if (view === binding.tvSelect) {
            //选集弹窗
            sheetDialog = SelectDialogCallbacks.Builder(this)
                .setBook(bookId, bookDetails?.serialTimeLong ?: 0L)
                .setListener(BookDetailSelectListener(this@BookDetailActivity))
            sheetDialog?.show()
        } else if (view === binding.tvCommentCount) {
            // Before the detail loads, channelType is unknown, so the tap does nothing.
            if (bookDetails != null) {
                ARouter.getInstance()
                    .build("/model_book_comment/comment_rating")
                    .withString("bookId", bookId)
                    .withInt("channelType", bookDetails!!.channelType)
                    .navigation(this)
            }

        } else if (view === binding.honourLayout) {
            if (!honours.isNullOrEmpty()) {
                showHonourDialog(honours!!)
            }
        } else if (view === binding.rewardLayout) {
            // Builds a minimal book record for the reward list screen. A missing name or cover
            // becomes an empty string, and bookId must be numeric because of toInt.
            var bookInfo = BookBean()
            bookInfo.bookName = bookDetails?.bookName ?: ""
            bookInfo.cover = bookDetails?.cover ?: ""
            bookInfo.bookId = bookId.toInt()

            ARouter.getInstance().build("/reader_su/reader_book_rewardlist").withSerializable("book_info", bookInfo)
                .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                .navigation(getContext())
        } else if (view === getBackLayout()) {
            onBackPressed()
        } else if (view === getShareIcon()) {//分享给好友
            // An empty bookId ignores the share tap.
            if (!StringUtils.isEmpty(bookId)) {
                shareBook()
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the handler can update views
     * directly. Code 25 reloads the detail, 16 syncs the shelf state, 32 reloads the detail and
     * the reviews, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        val code = message.code
        if (code == 25) {
            loadBookDetail(bookId)
        } else if (code == 16) {
            val data =
                message.data
            if (data != null) {
                // Event 16 carries a list of ids under bookId and a Boolean under bookShelFlag.
                // Only the first id is compared, so the event applies here only when this book
                // comes first in the list.
                val list = data["bookId"] as List<String>
                val flag = message.data["bookShelFlag"]
                if (list.isNotEmpty() && TextUtils.equals(bookId, list[0])) {
                    inBookshelf = flag as Boolean
                    refreshShelfButton()
                }
            }
        } else if (code == 32) {
            loadBookDetail(bookId)
            loadUserScoreLog()
        }
    }

    private fun initViews() {
        bookId = getString("bookId")
        if (intent.hasExtra("module_type")) {
             moduleType = intent.getStringExtra("module_type").toString()//模块类型
        }
        if (intent.hasExtra("referer_pageName")) {
            refererPageName = intent.getStringExtra("referer_pageName").toString()//上一个页面的元素名称
        }
        // Honours scroll horizontally; the adapter receives its list in loadBookDetail.
        binding.rvHonour.layoutManager = LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        honorAdapter = DetailHonorAdapter()
        binding.rvHonour.adapter = honorAdapter

        // Changing the stars opens the rating dialog preset to the chosen count. The bar reacts
        // only while the user has not scored, because loadBookDetail sets it clickable from
        // isScoreFlag.
        binding.ratingBar.setOnRatingChangeListener(object : RatingBar.OnRatingChangeListener {
            override fun onRatingChange(ratingCount: Float) {
                if (!UserSession.getInstance().isGuest) {
                    // The float from the bar is truncated, so 3.5 becomes 3.
                    rating = ratingCount.toInt()
                    RatingDialog(this@BookDetailActivity)
                        .setScore(rating)//选中分数
                        .setListener(object : RatingDialogHolder.RatingListener {
                            override fun onSubmit(
                                dialog: BaseDialog?,
                                ratingText: String,
                                rating: Int
                            ) {
                                dialog!!.dismiss()
                                submitScore(rating, ratingText)
                            }

                            override fun onCancel(dialog: BaseDialog?) {
                                dialog!!.dismiss()
                                binding.ratingBar.setStar(0f)
                                rating = 0
                            }
                        }).show()
                } else {
                    ARouter.getInstance().build("/model_login/Login")
                        .navigation(getActivity())
                }
            }

        })


        // Callbacks from inside a review row: reply sends the text through replyToComment, and
        // showReplyFragment opens the reply sheet for that row.
        commentAdapter = BookCommentAdapter().apply {
            replyCall = object : BookCommentAdapter.ReplyCall {
                override fun reply(bean: BookCommentListBean, comment: String, position: Int) {
                    replyToComment(comment, bean, position)
                }

                override fun showReplyFragment(position: Int) {
                    val replyFragment = BookCommentReplyFragment()
                    replyFragment.setLikeCallBack(object : BookCommentReplyFragment.LikeCallBack {
                        override fun like(position: Int) {
                        }

                    })
                    val bundle = Bundle()
                    // The row item is passed under body as Serializable, and type is set to 2.
                    bundle.putSerializable("body", commentAdapter!!.getItem(position) as Serializable)
                    bundle.putInt("type", 2)
                    replyFragment.arguments = bundle
                    replyFragment.show(supportFragmentManager, "replyFragment")

                }

            }
        }


        // Only these child views report clicks to the listener below.
        commentAdapter!!.addChildClickViewIds(
            R.id.tvContent,
            R.id.tvComment,
            R.id.tvLike,
            R.id.commentMore,
            R.id.userHead,
            R.id.tvShare
        )
        // Guests are sent to login for any child click; signed-in users get the action for the
        // tapped view.
        commentAdapter!!.setOnItemChildClickListener { _, view, position ->
            if (UserSession.getInstance().isGuest) {
                ARouter.getInstance()
                    .build("/model_login/Login")
                    .navigation(getContext())
            } else {
                if (view.id == R.id.tvLike) {
                    // The like state flips locally and the row redraws before the request is sent.
                    // For example, thumbsUp 4 with zanFlag 0 becomes 5 with zanFlag 1, and a
                    // second tap returns to 4 with 0.
                    val body: BookCommentListBean = commentAdapter!!.getItem(position) as BookCommentListBean
                    var likeCount: Int = body.thumbsUp
                    if (body.zanFlag == 0) {
                        body.zanFlag = 1
                        likeCount++
                    } else {
                        body.zanFlag = 0
                        likeCount--
                    }
                    body.thumbsUp = likeCount
                    commentAdapter!!.notifyItemChanged(position)
                    // Liking and unliking send the same request.
                    likeComment(body.id)
                } else if ((view.id == R.id.tvContent) or (view.id == R.id.tvComment)) {
                    // Tapping the text or the comment icon opens a reply input titled with the
                    // author's name. Submitting it posts a level 2 comment whose parentId is this
                    // row's id.
                    val inputDialog = InputDialog(
                        this@BookDetailActivity,
                        getString(R.string.common_reply) + "：" + commentAdapter!!.getItem(position).userName
                    )
                    inputDialog.setListener(object : InputDialog.OnSubmitListener {
                        override fun onSubmit(content: String?) {
                            sendComment(
                                commentAdapter!!.getItem(position).id,
                                2,
                                content!!
                            )
                        }
                    })
                    inputDialog.show()
                } else if (view.id == R.id.commentMore) {
                    val item: BookCommentListBean = commentAdapter!!.getItem(position) as BookCommentListBean
                    // Reviews whose userId matches userInfoId get the delete dialog; anyone else's
                    // get the report sheet.
                    if (item.userId == UserSession.getInstance().userInfoId) {
                        val deleteDialogBuilder = BookCommentDeleteDiaLog.Builder(getActivity())
                        deleteDialogBuilder.setId(
                            UserSession.getInstance().userInfoId,
                            item.id,
                            0
                        ).show()
                        deleteDialogBuilder.setListener(BookDetailCommentDeleteListener(this@BookDetailActivity))
                    } else {
                        ActionSheet.Builder(getContext())
                            .setTitle(getString(R.string.common_report))
                            .setItems(object : ActionSheet.ItemListener<String> {
                                override fun onSelected(
                                    dialog: BaseDialog?,
                                    index: Int,
                                    name: String?
                                ) {
                                    // Any entry chosen in the sheet opens a type 2 report for this
                                    // review; the index and name are not used.
                                    dialog!!.dismiss()
                                    ReportDialog.Builder(getContext())
                                        .setReportType(
                                            2,
                                            UserSession.getInstance().userInfoId,
                                            item.id
                                        ).show()
                                }

                                override fun onCancel(dialog: BaseDialog?) {
                                }
                            })
                            .setGravity(Gravity.BOTTOM)
                            .setAnimStyle(AnimStyles.BOTTOM)
                            .show()
                    }
                } else if (view.id == R.id.tvShare) {
                    // Shares the review id with type 2, while shareBook shares the book id with
                    // type 1. Both use level 16 and the same four platforms.
                    ShareDialog.Builder(getActivity())
                        .setPlatforms(
                            ShareForm.WX,
                            ShareForm.WX_PYQ,
                            ShareForm.QQ,
                            ShareForm.COPY_LINK
                        )
                        .setContent("" + commentAdapter!!.getItem(position).id)
                        .setType(2)
                        .setLevel(16)
                        .setCallback(object : ShareCallback {
                            override fun onCancel(platform: ShareForm) {
                                ToastUtils.show(getString(R.string.str_share_cancel))
                            }

                            override fun onError(platform: ShareForm, t: Throwable) {
                                ToastUtils.show(t.message)
                            }

                            override fun onSucceed(platform: ShareForm) {
                                ToastUtils.show(getString(R.string.str_share_success))
                            }
                        })
                        .show()
                }
            }
        }

        binding.rvComment.layoutManager = LinearLayoutManager(this)
        binding.rvComment.adapter = commentAdapter


        // The title bar fades in over the first 300 px of scroll. Alpha is scrollY / 300, capped
        // at 1, so scrollY 150 gives a half-white background and anything from 300 on is opaque.
        binding.nestedScroll.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                var alpha = 1f * scrollY / 300
                //设置渐变度最高为1
                if (alpha > 1) {
                    alpha = 1f
                }

                // The icons and title change only at full opacity. Below 300 the light icons stay
                // and the title is hidden; at 300 or more the dark icons and the title appear.
                getLeftIcon()?.setImageResource(
                    if (alpha == 1f)
                        R.drawable.common_back_left else R.drawable.ic_white_back
                )

                getShareIcon()?.setImageResource(
                    if (alpha == 1f)
                        R.drawable.reader_icon_book_share else R.drawable.reader_icon_book_share_light
                )

                getTitleView()?.visibility =if(alpha == 1f)  View.VISIBLE else View.GONE

                getTitleNavigationBar()?.setBackgroundColor(
                    ColorUtils.withAlpha(
                        ContextCompat.getColor(
                            this.application,
                            R.color.white
                        ), alpha
                    )
                )
            })
        // All of these views route to onClick. The back and share views come from nullable
        // lookups.
        setOnClickListener(
            binding.addShelfButton,
            binding.tvReadNow,
            binding.tvCommentCount,
            binding.tvSelect,
            getBackLayout(),
            getShareIcon(),
            binding.honourLayout,
            binding.rewardLayout,
        )
        //动态现在顶部标题栏高度
        val titleLayoutParams: ViewGroup.LayoutParams = getTitleSub()!!.layoutParams
        // The title_sub view takes exactly the status bar height; the `!!` above requires the
        // layout to contain that view.
        titleLayoutParams.height = ScreenUtils.getStatusBarHeight(this)
        getTitleSub()!!.layoutParams = titleLayoutParams

        // Same debounce and same-book check as the read button in onClick, triggered from the
        // first-chapter preview.
        binding.firstContent.setOnReadListener(object : DetailFirstContent.OnReadListener {
            override fun onRead() {
                if (ClickGuard.check(R.id.free_read_bt, freeReadLimit)) {//两秒防抖
                    return
                }
                if (AppActivityHolder.getInstance().isActivityExist("ReadBookActivity")) {
                    if (ReadBook.book?.id.toString() == bookDetails?.bookId.toString()) {
                        finish()
                        return
                    }
                }
                ReaderNavigator.openBook(getActivity(), bookDetails?.bookId.toString(), "书籍详情页", "")
            }
        })


    }

    /**
     * Adds the book with an empty second argument. The tip toast appears only for signed-in users
     * when data is true, but every success marks the book as added, so data false still flips the
     * button.
     */
    fun bookSave() {
        BookShelfApi.addBook(bookId, "", object : IHttpListener<HttpData<Boolean?>?> {
            override fun onSucceed(result: HttpData<Boolean?>?) {
                if (!UserSession.getInstance().isGuest) {
                    if (result?.data == true) {
                        ToastUtils.show(
                            AppActivityHolder.getInstance().getTopActivity()!!
                                .getString(R.string.str_bookshelf_tips)
                        )
                    }
                }
                inBookshelf = true
                refreshShelfButton()
            }
        })
    }

    /**
     * There are only two states: the added text in grey with the added icon, or the add text in
     * black with the add icon. The icon always goes in the start slot.
     */
    private fun refreshShelfButton() {
        if (inBookshelf) {
            binding.tvAddShelf.text = "已加书架"
            binding.tvAddShelf.setTextColor(ContextCompat.getColor(this, R.color.color_ff9e9e9e))
            binding.tvAddShelf.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.book_detail_added_shelf_icon, 0, 0,
                0
            )
        } else {
            binding.tvAddShelf.text = "加入书架"
            binding.tvAddShelf.setTextColor(
                ContextCompat.getColor(
                    getActivity(),
                    R.color.black
                )
            )
            binding.tvAddShelf.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.book_detail_add_shelf_icon,
                0,
                0,
                0
            )
        }
    }

    /**
     * These getters only return the lazily found title bar views, so the first call performs the
     * lookup.
     */
    private fun getTitleNavigationBar(): LinearLayout? {
        return titleNavigationBarLayout
    }

    private fun getLeftIcon(): ImageView? {
        return leftIconView
    }

    private fun getTitleView(): TextView? {
        return titleLeftView
    }

    private fun getTitleSub(): RelativeLayout? {
        return titleSubLayout
    }

    private fun getBackLayout(): RelativeLayout? {
        return backLayoutView
    }

    private fun getShareIcon(): ImageView? {
        return shareIconView
    }

    /**
     * Posts the id and fills the whole header from the response. Code 0 with data shows content;
     * code 0 without data, or any other code, shows the no-data state; onFail shows the error
     * state.
     */
    fun loadBookDetail(id: String) {
        HttpApi.post(this@BookDetailActivity)
            .url("api/book/info/getBookDetailsInfo")
            .param("id", id)
            .request(object :
                HttpCallback<HttpData<BookDetailsBean>> {
                @SuppressLint("SetTextI18n")
                override fun onSucceed(bookDetailsBean: HttpData<BookDetailsBean>) {
                    // An exception while binding, such as a `!!` on a missing channelType or
                    // isBookshelfFlag, lands in the catch and shows the no-data state. Views
                    // filled before that point keep their new values.
                    try {
                        if (bookDetailsBean.code == 0) {
                            if (bookDetailsBean.data != null) {
                                // bookDetails is stored before the views are filled, so handlers
                                // see this response even if a later step throws.
                                showComplete()
                                bookDetails = bookDetailsBean.data
                                binding.tvTitle.text = bookDetailsBean.data!!.bookName + ""
                                getTitleView()?.text =
                                    bookDetailsBean.data!!.bookName + ""
                                binding.tvAuthor.text = bookDetailsBean.data!!.author + ""
                                binding.tvStatus.text = bookDetailsBean.data!!.readType + ""

                                val categoryName =
                                    if (!bookDetailsBean.data?.twoCategoryName.isNullOrEmpty()) "${bookDetailsBean.data?.twoCategoryName} · " else ""
                                // This second assignment replaces the readType text set just
                                // above. A non-empty twoCategoryName adds a prefix followed by " ·
                                // ", then come the serial status, a separator, the word label and
                                // the formatted count; an empty category gives no prefix.
                                binding.tvStatus.text =
                                    categoryName + (bookDetailsBean.data!!.serialStatusName ?: "") + " · " + getContext().getString(
                                        R.string.common_number_words
                                    ) + SystemUtil.formatCount(
                                        bookDetailsBean.data?.wordNumber.toString(), null
                                    )
                                binding.profileLayout.setContent("" + bookDetailsBean.data!!.bookDesc)


                                // An empty score or "0" shows 9.0; any other string, such as
                                // "8.5", is shown as it is.
                                if (TextUtils.isEmpty(bookDetailsBean.data!!.score) || bookDetailsBean.data!!.score == "0") {
                                    binding.tvScore.text = "9.0"
                                } else {
                                    binding.tvScore.text = bookDetailsBean.data!!.score
                                }
                                binding.tvReadCount.text = SystemUtil.formatCount("" + bookDetailsBean.data?.readCount, false)
                                // A scoreCount of 0 hides the count. Otherwise it shows the number
                                // followed by the remark label, for example 12 plus the label.
                                if(bookDetailsBean.data!!.scoreCount == 0){
                                    binding.tvScoreCount.visibility = View.GONE

                                }
                                else {
                                    binding.tvScoreCount.visibility = View.VISIBLE
                                    binding.tvScoreCount.text = bookDetailsBean.data!!.scoreCount.toString()+getString(R.string.common_remark_on)
                                }


                                ImageLoader.with(getActivity())
                                    .load(bookDetailsBean.data?.cover)
                                    .transform(3)
                                    .listener(object : ImageLoader.LoadListener {
                                        override fun onLoadComplete() {
                                        }
                                    })
                                    .into(binding.ivCover)

                                val str = getResources().getString(
                                    R.string.str_copyright,
                                    if (TextUtils.isEmpty(bookDetailsBean.data!!.bookSource)) "" else bookDetailsBean.data!!.bookSource
                                )
                                binding.tvCopyright.text = str
                                // An empty lastUpdate hides the update line; a non-empty one only
                                // sets the text.
                                if (TextUtils.isEmpty(bookDetailsBean.data!!.lastUpdate)) {
                                    binding.tvUpdate.visibility = View.GONE
                                } else {
                                    binding.tvUpdate.text = "" + bookDetailsBean.data!!.lastUpdate
                                }

                                if (!TextUtils.isEmpty(bookDetailsBean.data!!.bookSource)) {
                                    binding.tvCopyright.visibility = View.VISIBLE
                                } else {
                                    binding.tvCopyright.visibility = View.GONE
                                }

                                //显示评分
                                val userScore = bookDetailsBean.data!!.userScore
                                // userScore maps to stars by halving: 2→1, 4→2, 6→3, 8→4, 10→5.
                                // Any other value, such as 0 or 7, leaves 0 stars.
                                ratingValue = 0
                                when (userScore) {
                                    2 -> ratingValue = 1
                                    4 -> ratingValue = 2
                                    6 -> ratingValue = 3
                                    8 -> ratingValue = 4
                                    10 -> ratingValue = 5
                                }
                                binding.ratingBar.setStar(ratingValue.toFloat())
                                // The bar accepts taps only before the user has scored, and the
                                // hint text follows the same flag.
                                binding.ratingBar.setmClickable(!bookDetailsBean.data!!.isScoreFlag)
                                if (bookDetailsBean.data?.isScoreFlag == false) {
                                    binding.tvRatingHint.text = "轻点评分"
                                } else {
                                    binding.tvRatingHint.text = "已评分"
                                }

                                val rewarderHeadList =
                                    bookDetailsBean.data!!.rewarderHeadList
                                // A null head list leaves the reward row and divider as they were;
                                // an empty one hides both.
                                if (rewarderHeadList != null) {
                                    if (rewarderHeadList.isEmpty()) {
                                        binding.rewardLayout.visibility = View.GONE
                                        binding.rewardDivider.visibility = View.GONE
                                    } else {
                                        binding.rewardLayout.visibility = View.VISIBLE
                                        binding.rewardDivider.visibility = View.VISIBLE
                                        binding.rewardHeads.setUrl(rewarderHeadList)
                                    }
                                }

                                binding.profileLayout.setLabels(bookDetailsBean.data?.bookTags)
                                binding.profileLayout.setChannelType(bookDetailsBean.data?.channelType!!)

                                // Stored for the honour tap in onClick. The adapter receives the
                                // list only when it is non-empty.
                                honours = bookDetailsBean.data?.honors
                                if (honours.isNullOrEmpty()) {
                                    binding.honourLayout.visibility = View.GONE
                                } else {
                                    binding.honourLayout.visibility = View.VISIBLE
                                    honorAdapter?.setList(bookDetailsBean.data?.honors)
                                }

                                // The shelf state comes from the server on every detail load and
                                // overrides any earlier local value.
                                inBookshelf = bookDetailsBean.data?.isBookshelfFlag!!
                                refreshShelfButton()
                            } else {
                                showNoData()
                            }
                        } else {
                            showNoData()
                        }
                    }catch (e:Exception){
                        showNoData()
                    }
                }

                override fun onFail(e: Exception) {
                    showError(object : StatusLayout.RetryListener {
                        override fun onRetry(layout: StatusLayout) {
                            initData()
                        }
                    })
                }
            })
    }

    /**
     * 打开阅读器
     *
     * @param chapter 阅读章节
     */
    fun openReader(chapter: BookChapter) {
        // Opens the reader at the picked chapter's id; onChapterPicked calls it.
        ReaderNavigator.openReader(getActivity(), bookDetails?.bookId.toString(), chapter.id, "书籍详情页", "")
    }

    /**
     * 显示荣誉信息
     *
     * @param honours 荣誉信息
     */
    private fun showHonourDialog(honours: List<BookHonourList>) {
        // Only the first list passed builds the dialog. Later calls show that same builder even if
        // honours has been reloaded since.
        if (honourDialogBuilder == null) {
            honourDialogBuilder = BookHonourDialog.Builder(getContext(), honours)
        }
        honourDialogBuilder!!.show()
    }

    /**
     * Posts the current userInfoId to the growth-record endpoint; both success and failure are
     * ignored.
     */
    fun updateGrowthRecord() {
        HttpApi.post(this)
            .url("book/share/updateGrowthRecord")
            .param("userId", UserSession.getInstance().userInfoId)
            .request(object : HttpCallback<HttpData<Void>> {
                override fun onSucceed(result: HttpData<Void>) {
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    private fun removeFromBookshelf() {
        // The listener is cast to the exact generic type that removeBook takes.
        @Suppress("UNCHECKED_CAST")
        BookShelfApi.removeBook(bookId, BookDetailHttpListener(this@BookDetailActivity) as IHttpListener<HttpData<Boolean>>)
    }

    /**
     * onStart calls updateGrowthRecord when a share starts, before any of the outcome callbacks
     * run.
     */
    fun shareBook() {
        ShareDialog.Builder(getActivity())
            .setPlatforms(ShareForm.WX, ShareForm.WX_PYQ, ShareForm.QQ, ShareForm.COPY_LINK)
            .setContent(bookId)
            .setType(1)
            .setLevel(16)
            .setCallback(object : ShareCallback {
                override fun onCancel(platform: ShareForm) {
                    ToastUtils.show(getString(R.string.str_share_cancel))
                }

                override fun onError(platform: ShareForm, t: Throwable) {
                    ToastUtils.show(t.message)
                }

                override fun onSucceed(platform: ShareForm) {
                    ToastUtils.show(getString(R.string.str_share_success))
                }

                override fun onStart(form: ShareForm?) {
                    updateGrowthRecord()
                }
            })
            .show()
    }

    /**
     * 加载章节摘要
     */
    fun loadChapterAbstract() {
        // Requests chapter no 1 of this book. A code-0 response with data shows the preview and
        // caches its text, any other response hides the preview, and a failure is only logged.
        HttpApi.post(this@BookDetailActivity)
            .url("api/book/chapter/abstract/contentInfo")
            .param("bookId", bookId)
            .param("no", 1)
            .request(object : HttpCallback<HttpData<BookDetailContent>> {
                override fun onSucceed(result: HttpData<BookDetailContent>) {
                    if (result.code == 0 && result.data != null) {
                        binding.firstContent.visibility = View.VISIBLE
                        binding.firstContent.setTitle(result.data?.t ?: "")
                        binding.firstContent.setContent(result.data?.c ?: "")
                        cacheChapterContent(result.data)
                    } else {
                        binding.firstContent.visibility = View.GONE
                    }
                }

                override fun onFail(e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    /**
     * 缓存章节内容
     */
    fun cacheChapterContent(content: BookDetailContent?) {
        // Nothing is cached when there is no content or its text is empty.
        if (content == null || TextUtils.isEmpty(content.c)) {
            return
        }
        // The save runs on a background executor so it stays off the main thread. It builds a bare
        // Book with only the id and name, and a chapter with only its number and title.
        AppExecutors.getExecutor().execute(Runnable {
            val book = Book()
            book.id = bookId
            // The detail and abstract requests run concurrently, so bookDetails may not be set
            // yet; in that case the name is the string form of null.
            book.bookName = bookDetails?.bookName.toString()
            val chapter = BookChapter()
            chapter.no = content.no
            chapter.t = content.t
            BookHelp.saveText(
                book, chapter,
                content.c
            )
        })
    }


    /**
     * Debounce window in milliseconds for both read entry points, passed to ClickGuard.check.
     */
    private val freeReadLimit = 2000L//一次阅读的防抖间隔

    /**
     * 加载用户评分记录列表
     */
    fun loadUserScoreLog() {
        // Requests page 1 with limit 3, so the list holds up to three reviews while count is the
        // total. For example, count 12 shows the label with 12, and count 0 hides it.
        HttpApi.post(this)
            .url("book/bookDetailsInfo/userScoreLogLimit")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("bookId", bookId)
            .param("page", 1)
            .param("limit", 3)
            .request(object :
                HttpCallback<HttpData<List<BookCommentListBean>>> {
                override fun onSucceed(data: HttpData<List<BookCommentListBean>>) {
                    if (data.code == 0) {
                        // Each load replaces the adapter list, and a failure keeps the previous
                        // list.
                        commentAdapter?.setList(data.data)
                        if (data.count > 0) {
                            binding.tvCommentCount.visibility = View.VISIBLE
                        } else {
                            binding.tvCommentCount.visibility = View.GONE
                        }
                        binding.tvCommentCount.text = "全部" + data.count + "条书评"
                    }
                }

                override fun onFail(e: Exception) {
                }
            })
    }

    /**
     * Posts a comment with the given level and parentId; in this class the caller passes level 2
     * and the review row's id. Success reloads the first three reviews, and a non-zero code shows
     * the failure toast.
     */
    fun sendComment(parentId: Int, level: Int, str: String) {
        HttpApi.post(this)
            .url("book/bookDetailsInfo/comment")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("bookId", bookId)
            .param("commentContent", str)
            .param("level", level)
            .param("parentId", parentId)
            .request(object : HttpCallback2<HttpData<BookCommentListBean>>() {
                public override fun onSucceed(data: HttpData<BookCommentListBean>?) {
                    if (data != null && data.code == 0) {
                        loadUserScoreLog()
                    } else {
                        ToastUtils.show(getString(R.string.str_add_comment_fail))
                    }
                }

                public override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }

    fun likeComment(id: Int?) {
        // A null id sends nothing.
        if (id==null) {
            return
        }
        HttpApi.post(this)
            .url("book/userCommentHistory/save")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("commentId",id)
            .param("commentHistoryType", 2)
            .request(object : HttpCallback<HttpData<List<BookCommentBean>>?> {
                override fun onSucceed(data: HttpData<List<BookCommentBean>>?) {
                    // A null response shows nothing; code 0 shows the success toast, and any other
                    // code shows the server message.
                    if (data != null) {
                        if (data.code == 0) {
                            ToastUtils.show(getString(R.string.str_add_like_success))
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }
                }

                override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }

    /**
     * rootId and secondId depend on isSecondComment. When it is 0, the request sends the comment's
     * rootId and replyId; any other value sends its parentId and its own id.
     */
    fun replyToComment(replyText: String, comment: BookCommentListBean, position: Int) {
        HttpApi.post(this)
            .url("book/userComment/replyComment")
            .param("userId", UserSession.getInstance().userInfoId)
            .param("parentId", comment.id)
            .param("parentUserId", comment.userId)
            .param("interactionType", "2")
            .param("message", replyText)
            .param("rootId", if (comment.isSecondComment == 0) comment.rootId else comment.parentId)
            .param("secondId", if (comment.isSecondComment == 0) comment.replyId else comment.id)
            .request(object : HttpCallback2<HttpData<BookCommentListBean>>() {
                public override fun onSucceed(data: HttpData<BookCommentListBean>?) {
                    if (data != null && data.code == 0) {
                        loadUserScoreLog()
                    } else {
                        ToastUtils.show(getString(R.string.str_add_comment_fail))
                    }
                }

                public override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }


    /**
     * Score 0 comes from the header comment input. A non-zero score also reloads the detail and,
     * once bookDetails is known, opens the rating page.
     */
    fun submitScore(score: Int, comment: String?) {
        HttpApi.post(this)
            .url("book/bookDetailsInfo/score")
            .param("userId", UserSession.getInstance().userInfoId.toString())
            .param("bookId", bookId)
            .param("score", score)
            .param("commentContent", if (TextUtils.isEmpty(comment)) "" else comment)
            .request(object : HttpCallback2<HttpData<Void>>() {
                public override fun onSucceed(data: HttpData<Void>?) {
                    if (data != null && data.code == 0) {
                        // On success the hint changes and the bar locks at once, before the detail
                        // reload confirms the score.
                        binding.tvRatingHint.text = "已评分"
                        ToastUtils.show("发布成功")
                        binding.ratingBar.setmClickable(false)
                        if (score != 0) {
                            loadBookDetail(bookId)
                        }
                        // Posts event 9 with true. The review list reloads after every successful
                        // submission, whatever the score.
                        ChatEventSender.getInstance().post(EventMessage.create(9, true))
                        loadUserScoreLog()
                        if (score != 0) {
                            if (bookDetails != null) {
                                ARouter.getInstance()
                                    .build("/model_book_comment/comment_rating")
                                    .withString(
                                        "bookId",
                                        bookId
                                    )
                                    .withInt(
                                        "channelType",
                                        bookDetails!!.channelType
                                    )
                                    .navigation(this@BookDetailActivity)
                            }
                        }

                    } else {
                        // A null response or a non-zero code shows data?.msg.
                        ToastUtils.show(data?.msg)
                    }
                }

                public override fun onFail(e: Exception) {
                    ToastUtils.show(e.message)
                }
            })
    }


    companion object {
        /** The delete dialog's confirm ([BookDetailCommentDeleteListener]): closes it, reloads the reviews. */
        @JvmStatic
        fun onReadDialogClose(activity: BookDetailActivity, dialog: BaseDialog) {
            dialog.dismiss()
            activity.loadUserScoreLog()
        }

        /** The shelf removal's answer ([BookDetailHttpListener]): the button offers adding again. */
        @JvmStatic
        fun onShelfRemovedCallback(activity: BookDetailActivity, data: Any?) {
            activity.inBookshelf = false
            activity.refreshShelfButton()
        }

        /** A chapter picked in the chapter list ([BookDetailSelectListener]) opens the reader there. */
        @JvmStatic
        fun onChapterPicked(activity: BookDetailActivity, dialog: BaseDialog, position: Int, data: Any?) {
            val chapter = data as BookChapter?
            if (chapter != null) {
                activity.openReader(chapter)
            }
            // The dialog closes in both cases; when a chapter came with the pick, the reader is
            // opened first.
            dialog.dismiss()
        }
    }
}

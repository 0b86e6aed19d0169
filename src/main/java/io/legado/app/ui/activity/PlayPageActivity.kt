/*
 * Drives the full-screen listen-to-book page: it shows the current book, chapter title, play
 * state, voice, speed, timer, ads and "guess you like" picks. Entry data comes from intent extras
 * or from the shared ListenBookService state, and playback commands go to TtsReadAloud. The
 * activity registers itself with PlayActionManger in initView and is removed in finish; while
 * registered, ListenBookService and the unlock view call back into it through PlayPageAction and
 * UnLockStatusCallBack. Switching books, unlocking chapters and paying all end in loadChapterList
 * or TtsReadAloud.changeChapter, which restart playback on the chosen chapter.
 */
package io.legado.app.ui.activity

import android.os.Bundle
import android.view.View
import net.misarex.BlurImageLoader
import api.BookShelfApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.base.info.BookBean
import com.zenvalor.base.info.PayBean
import com.zenvalor.base.info.PayBookInfoBean
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.view.BannerAdView
import dialog.MessageDialog
import util.ClickGuard
import util.DateUtils
import util.ReaderNavigator
import util.StringUtils
import coroutines.GlobalTaskScope
import coroutines.TaskDispatchers
import coroutines.launchTask
import event.MessageEvent
import event.ChatEventSender
import callback.HttpCallback
import imageloader.ImageLoader2
import io.legado.app.R
import io.legado.app.adapter.PlayPageLikeAdapter
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookDownInfo
import io.legado.app.data.entities.VoiceTypeBean
import io.legado.app.data.getAppDb
import io.legado.app.databinding.ReaderPlayPageActivityBinding
import io.legado.app.easyhttp.ReadRequestModule
import io.legado.app.model.CacheBook
import io.legado.app.model.ReadBook
import io.legado.app.model.TtsReadAloud
import io.legado.app.service.ListenBookService
import io.legado.app.ui.dialogs.PlayChpaterListDialog
import io.legado.app.ui.dialogs.PlayRegularDialog
import io.legado.app.ui.dialogs.PlaySpeedDialog
import io.legado.app.ui.dialogs.ToneColourDialog
import io.legado.app.utils.gone
import io.legado.app.utils.observeEvent
import io.legado.app.utils.playdelegate.PlayActionManger
import io.legado.app.utils.playdelegate.PlayPageAction
import io.legado.app.utils.playdelegate.UnLockStatusCallBack
import io.legado.app.utils.runOnIO
import io.legado.app.utils.runOnUI
import json.JsonUtils as EventJson
import logging.AdLogger
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.PayHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.user.UserSession
import toast.ToastUtils
import tracker.EventTracker

/**
 * Registered with ARouter under this path, so other modules can open the page by route string
 * instead of by class.
 */
@Route(path = "/reader_su/reader_play_page")
class PlayPageActivity  : AppActivity(), PlayPageAction, UnLockStatusCallBack, PayHelper.PayCallback {

    /**
     * Set only in downLoadStart; reading it before the first download throws, because it is
     * lateinit.
     */
    private lateinit var mBookDownInfo: BookDownInfo
    /**
     * Inflated in initView; every method that touches views needs initView to have run first.
     */
    lateinit var binding: ReaderPlayPageActivityBinding
    /**
     * Filled once by voiceList; while it is empty, the voice button opens no dialog.
     */
    private var mVoiceList: MutableList<VoiceTypeBean> = ArrayList()
    /**
     * Stays null until the IO load in initData or loginSuccess finishes. loadChapterList refills
     * the existing list in place and does not create one.
     */
    var chapterList: MutableList<BookChapter>? = null
    private var mAdapter: PlayPageLikeAdapter? = null

    /**
     * Entry mode read from the "refresh_play_page" extra. 0 copies book fields from
     * ListenBookService, while 1 and 3 read a BookBean extra. Only 1 also starts the reward-ad
     * listener and auto-plays after an unlock.
     */
    private var playInlet  = 0
    private var mBookInfo: BookBean? = null
    private var mBookId = ""
    private var bookCover = ""
    private var bookName = ""
    private var author = ""

    private lateinit var payHelper: PayHelper

    /**
     * Shown as the label above the cover; only initData sets it, so switching books leaves the old
     * value.
     */
    private var serialStatusName:String = ""
    private var channelType = 1

    /**
     * Returns 0 because the layout is inflated through view binding in initView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Built at call time, so it always reports the mBookId current at that moment, including after
     * a book switch.
     */
    override fun extendParameter(): Map<String, Any> {
        val map: MutableMap<String, Any> = HashMap()
        map.put("full_id", mBookId)
        return map
    }

    /**
     * super.finish runs first, then the pay helper is released and this page is unregistered as
     * the play target. The exit animation is set last so it replaces the default close transition.
     */
    override fun finish() {
        super.finish()
        payHelper.release()
        PlayActionManger.removePlayPageAction(this)
        overridePendingTransition(0, R.anim.reader_activity_bottom_out_anim)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the entry slide-in animation; the matching exit animation is set in finish.
        overridePendingTransition(R.anim.reader_activity_bottom_in_anim, 0)
    }

    override fun initData() {
        // getIntExtraValue decides which source fills the book fields below. Any value other than
        // 0, 1 or 3 leaves them at their empty defaults.
        playInlet = getIntExtraValue("refresh_play_page")
        when(playInlet){
            0->{
                bookCover = ListenBookService.bookCover
                bookName =  ListenBookService.bookName
                author = ListenBookService.author
                // addSelfState writes to binding, so initView must already have inflated it.
                addSelfState(ListenBookService.bookshelfFlag)
                mBookId =  ListenBookService.bookId
                channelType =  ListenBookService.channelType
                serialStatusName =  ListenBookService.serialStatusName
            }
            1, 3->{
                mBookInfo= getObjectValue("book") as BookBean?
                ListenBookService.updateBook(ReadBook.book)
                mBookInfo?.let {
                    bookCover = it.cover.toString()
                    bookName = it.bookName.toString()
                    serialStatusName = it.serialStatusName.toString()
                    author = it.author.toString()
                    mBookId = it.bookId.toString()
                    channelType = it.channelType
                    // isBookshelfFlag is compared with true, so a null flag counts as not on the
                    // shelf.
                    addSelfState(it.isBookshelfFlag == true)
                }
            }
        }

        if (playInlet == 1){
            // Only entry mode 1 registers the reward-ad listener with TtsReadAloud.
            TtsReadAloud.listenRewardAd(this)
        }
        // The lambda runs when the unlock view reports its book is ready; it resumes playback only
        // for entry mode 1.
        binding.unlockLayout.bindBook(mBookId, channelType, fun() {
            if (playInlet == 1){
                TtsReadAloud.play(getActivity())
            }
        })

        binding.tvBookLabel.text = serialStatusName
        ImageLoader2.with(this).load(bookCover).into(binding.playCoverImg)
        // Loads a blurred copy of the same cover as the page background, with a grey rounded
        // drawable as the fallback.
        BlurImageLoader.getInstance().load(binding.bgBlurImg, bookCover, 25, R.drawable.bg_white_radius_grey)
        binding.playAuthorTv.text = author + "·著"
        binding.playBookName.text = bookName

        // Reads the cached chapters off the main thread. updateCurChapterIndex then posts the
        // title refresh back to the UI thread.
        runOnIO {
            chapterList = EventJson.toMutableList(getAppDb().bookChapterDao.getChapterList(mBookId))
            updateCurChapterIndex(ListenBookService.durChapterIndex)
        }

        // A stored speed of 0f means none was chosen, so the label reads just "倍速". A speed of 1.5
        // gives "1.5倍速".
        binding.speedTv.text = if (UserSession.getInstance()!!.speed != 0f) UserSession.getInstance()!!.speed.toString() + "倍速" else "倍速"
        updatePlayStatus()
        likeBookList()
        getAdStrategy()
        // mBookId must be a numeric string here, because toInt() throws on anything else,
        // including the empty default.
        voiceList(mBookId.toInt(), channelType)

        // Shows or hides the unlock panel from the lock state the service already holds for the
        // current chapter.
        lock(ListenBookService.chapterId, ListenBookService.durChapterIndex, ListenBookService.lock)

    }

    override fun initView() {

        // Binding must be created before anything else in the activity touches views; that
        // includes initData, which relies on this having run.
        binding = ReaderPlayPageActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // PayHelper is created and initialised here and released in finish, so every payment made
        // from this page goes through this one instance.
        payHelper = PayHelper(this, this, pageName())
        payHelper.init()
        // From this point, service callbacks such as updatePlayStatus and lock reach this activity
        // until finish unregisters it.
        PlayActionManger.setPlayPageAction(this)

        mAdapter = PlayPageLikeAdapter()

        //初始化recyclerview
        binding.recyclerView.adapter = mAdapter
        // Tapping a recommended book switches playback to that book without leaving the page.
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val model = adapter.getItem(position) as BookBean
            curBookStartPlay(model.bookId.toString())//推荐换书

            // Reports the listen session that just ended, from the stored start time to now.
            EventTracker.trackEvent(context, "clk_view_slyd", EventJson.toJson(EventTracker.newParams()
                    .put("page_name", "听书页")
                    .put("module_type", "猜你喜欢")
                    .put("item_id", model.bookId)
                    .put("play_start_time", UserSession.getInstance()!!.startPlayTime)
                    .put("play_end_time", DateUtils.format("yyyy:MM:dd HH:mm:ss"))
                    .build()))
            // Resets the session start so the next report measures from the book switch.
            UserSession.getInstance()!!.startPlayTime = DateUtils.format("yyyy:MM:dd HH:mm:ss")
        }
        setClickListener(
            binding.playImg, binding.playCloseImg, binding.aiReadBt, binding.regularTimeLlt,
            binding.speedLlt, binding.directoryLlt, binding.lastImg, binding.nextImg,
            binding.addShelfLlt,binding.downloadLlt,binding.lookOriginalBt
        )

        // When autoBuyBean is null, none of the voice setup below runs, and aiName and mVoiceType
        // keep their current values.
        val autoBuyBean = ReadBook.autoBuyBean
        if (autoBuyBean != null) {
            val timbreInfo = autoBuyBean.timbreInfo
            if (timbreInfo != null) {

                // Non-VIP users always fall back to aiVoiceName with voice type 101, whatever
                // timbre is saved.
                if (!UserSession.getInstance()!!.isVip){
                    binding.aiName.text = ToneColourDialog.Builder.aiVoiceName
                    ListenBookService.mVoiceType = 101
                }else {
                    // A VIP timbre is used only when it has both a name and a non-zero id. For
                    // example, name "A" with id 7 sets voice type 7, while an empty name falls
                    // back to 101.
                    if (!StringUtils.isEmpty(timbreInfo.name) && timbreInfo.id != 0) {
                        binding.aiName.text = timbreInfo.name
                        ListenBookService.mVoiceType = timbreInfo.id
                    } else {
                        binding.aiName.text = ToneColourDialog.Builder.aiVoiceName
                        ListenBookService.mVoiceType = 101
                    }
                }
            } else {
                binding.aiName.text = ToneColourDialog.Builder.aiVoiceName
                ListenBookService.mVoiceType = 101
            }
        }
        //设置解锁状态回调
        binding.unlockLayout.setUnLockStatusCall(this)
        binding.playingTv.text = ListenBookService.chapterTitle

        observer()

        // Sets the download button from the stored record before any download events arrive.
        mState()
    }

    /**
     * true shows the "已加入" state, dims the label and disables the shelf button, so a book cannot
     * be added twice from this page. false restores the active button.
     */
    private fun addSelfState(state: Boolean) {
        if (state) {
            binding.addShelfImg.setImageResource(R.drawable.reader_add_sheelf_cant_icon)
            binding.addShelfTv.text = "已加入"
            binding.addShelfTv.alpha = 0.3f
            binding.addShelfLlt.isEnabled = false
        } else {
            binding.addShelfTv.text = "加书架"
            binding.addShelfImg.setImageResource(R.drawable.reader_add_sheelf_icon)
            binding.addShelfTv.alpha = 1f
            binding.addShelfLlt.isEnabled = true
        }
    }

    public override fun onResume() {
        super.onResume()
        // The ad view is resumed and paused with the activity so it only runs while the page is
        // visible.
        binding.playAdView.resume()
    }

    public override fun onPause() {
        super.onPause()
        binding.playAdView.pause()
    }

    /**
     * Download events carry no book check of their own. Each handler compares mBookId with
     * ReadBook.book before it changes the label, so progress for other books is ignored.
     */
    private fun observer() {
        observeEvent<String>("mDownloadComplete") {
            if (mBookId == ReadBook.book?.id) {
                binding.downLoadTv.text = context.getString(R.string.read_su_downed)
            }
        }
        observeEvent<BookDownInfo>("mDownloadLoading") {
            if (mBookId == ReadBook.book?.id) {
                // Appends the size reported in the event's BookDownInfo to the download label.
                binding.downLoadTv.text = context.getString(R.string.read_su_down) + it.bookDownSize
            }
        }
    }

    /**
     * 根据当前书籍的下载记录刷新下载按钮
     */
    fun mState() {
        // Runs the download-record query on the calling thread; any exception is printed and the
        // button stays as it was.
        try {
            val book = ReadBook.book
            if (book != null) {
                val bookDown = getAppDb().bookDownDao.getBookDown(book.id, UserSession.getInstance()!!.userInfoId.toString())
                // States 0, 1 and 3 leave the button active, and 2 shows the finished text and
                // disables it. A missing record or any other state changes nothing.
                when (bookDown?.bookDownState) {
                    0, 1, 3 -> {
                        binding.downLoadTv.text = context.getString(R.string.read_su_down)
                        binding.downloadLlt.isEnabled = true
                    }
                    2 -> {
                        binding.downLoadTv.text = context.getString(R.string.read_su_downed)
                        binding.downloadLlt.isEnabled = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getAdStrategy() {
        // Ads load only for non-VIP users with ads enabled; everyone else has the ad view
        // destroyed at once.
        if (!UserSession.getInstance()!!.isVip && UserSession.getInstance()!!.isShowAd) {
            binding.playAdView.loadAd(ADCode.NATIVE_TTS_PLAY)
            // A loaded ad is shown; a close or failure report tears the ad view down.
            binding.playAdView.setOnBannerStatusListener(object : BannerAdView.OnBannerStatusListener {
                override fun onLoaded() {
                    // The ad view becomes visible only after an ad actually loads.
                    binding.playAdView.visibility = View.VISIBLE
                }

                override fun onCloseClick() {
                    binding.playAdView.destroy()
                }

                override fun onFailed() {
                    binding.playAdView.destroy()
                }
            })
        } else {
            binding.playAdView.destroy()
        }
    }

    private fun likeBookList() {
        // Requests up to 8 similar listenable books for the current book.
        HttpApi.with(ApplicationLifecycle.getInstance()).api("/book/manage/guessLikeListen")
            .param("bookId", mBookId)
            .param("productType", 2)
            .param("limit", 8)
            .request(object : HttpCallback<HttpData<List<BookBean>>> {

                override fun onEnd(call: Call?) {
                    // Logs one exposure per item the adapter holds when the request ends, so a
                    // failed request reports whatever list was already shown.
                    mAdapter?.data?.forEach { bean ->
                        EventTracker.trackEvent(context, "exp_item_slyd", EventJson.toJson(EventTracker.newParams()
                            .put("page_name", "听书页")
                            .put("module_type", "猜你喜欢")
                            .put("item_id", bean.bookId)
                            .build()))
                    }
                }

                override fun onSucceed(result: HttpData<List<BookBean>>?) {
                    // The list is replaced only on code 0 with data; any other result keeps the
                    // current list.
                    if (result != null && result.code == 0 && result.data != null) {
                        mAdapter?.setList(result.data)
                    }
                }

                override fun onFail(e: java.lang.Exception?) {
                }
            })
    }

    private fun voiceList(bookId: Int, channelType: Int) {
        // Voices are appended, never replaced, so calling this again for another book would add to
        // the old list.
        ReadRequestModule.requestVoice(bookId, channelType, object : HttpCallback<HttpData<List<VoiceTypeBean>>> {

            override fun onSucceed(result: HttpData<List<VoiceTypeBean>>?) {
                if (result?.data != null) {
                    mVoiceList.addAll(result.data)
                }
            }

            override fun onFail(e: java.lang.Exception?) {
            }
        })
    }

    /**
     * Tries the local copy first and falls back to loadBookInfo when the book is not stored for
     * this user.
     */
    private fun curBookStartPlay(bookId: String) {

        //如果没有权限不让播放
        val book = getAppDb().bookDao.getBook(bookId, UserSession.getInstance()!!.userInfoId)
        if (null != book){
            //如果该书没有听书权限时不让点击播放
            if (book.listenPermission == 0 && book.listenCopyright == 0){
                ToastUtils.show("暂不支持听书~")
                return
            }
            // The service is pointed at the new book before the page fields change, so the later
            // loadChapterList reload fetches chapters for this book.
            ListenBookService.updateBook(book)
            mBookId = book.id
            bookCover = book.cover.toString()
            bookName = book.bookName
            author = book.author
            channelType = book.channelType
            ImageLoader2.with(this).load(bookCover).into(binding.playCoverImg)
            BlurImageLoader.getInstance().load(binding.bgBlurImg, bookCover, 25, R.drawable.bg_white_radius_grey)
            binding.playAuthorTv.text = "$author·著"
            binding.playBookName.text = bookName
            addSelfState(book.bookshelfFlag)
            // Fetches the new book's chapters; on success, playback restarts from chapter 0.
            loadChapterList()
            return
        }
        loadBookInfo(bookId)
    }

    //加载书籍
    private fun loadBookInfo(bookId: String) {
        // Fetches the details of a book that is not stored locally, saves it, then switches
        // playback to it just as curBookStartPlay does.
        ReadRequestModule.loadBookDetails(this, bookId, object : HttpCallback<HttpData<Book?>>{

            override fun onSucceed(data: HttpData<Book?>?) {
                if (data != null && data.code == 0 && data.data != null) {
                    val book = data.data
                    if (book != null) {
                        //如果该书没有听书权限时不让点击播放
                        if (book.listenPermission == 0){
                            ToastUtils.show("暂不支持听书~")
                            return
                        }
                        // Stamps the current user on the book so later lookups by id and user find
                        // this row.
                        book.userId = UserSession.getInstance()!!.userInfoId
                        val book1 = getAppDb().bookDao.getBook(book.id, UserSession.getInstance()!!.userInfoId)
                        // An existing row keeps its reading position: durChapterIndex and
                        // durChapterPos are copied into the fresh data before the update. A new
                        // book is inserted as fetched.
                        if (book1 != null){
                            book.durChapterIndex = book1.durChapterIndex
                            book.durChapterPos = book1.durChapterPos
                            getAppDb().bookDao.update(book)
                        }else{
                            getAppDb().bookDao.insert(book)
                        }
                        ListenBookService.updateBook(book)
                        mBookId = book.id
                        bookCover = book.cover.toString()
                        bookName = book.bookName
                        author = book.author
                        channelType = book.channelType
                        ImageLoader2.with(this@PlayPageActivity)
                            .load(bookCover)
                            .into(binding.playCoverImg)
                        BlurImageLoader.getInstance().load(binding.bgBlurImg, bookCover, 25, R.drawable.bg_white_radius_grey)
                        binding.playAuthorTv.text = "$author·著"
                        binding.playBookName.text = bookName
                        addSelfState(book.bookshelfFlag)
                        loadChapterList()
                    }
                } else {
                    // Any non-zero code or empty body is treated the same as a failed request.
                    ToastUtils.show("书籍内容有误，无法播放")
                }
            }

            override fun onFail(e: java.lang.Exception?) {
                ToastUtils.show("书籍内容有误，无法播放")
            }
        })
    }

    //书籍加架
    private fun bookSave() {
        // The callback marks the service and the button as shelved; the click itself changes
        // nothing until the call returns.
        BookShelfApi.addBook(mBookId, "") {
            ListenBookService.bookshelfFlag = true
            addSelfState(true)
        }
    }

    private fun canNotDown() {
        // VIP users download at once. Everyone else gets a dialog whose confirm button routes to
        // the membership page with this page's name as referrer.
        if (UserSession.getInstance()!!.isVip) {
            download()
        } else {
            val map: MutableMap<String, Any> = HashMap()
            map["page_name"] = pageName()
            map["full_type"] = "download_vip_dialog"
            MessageDialog.Builder(this)
                .setMessage(getString(R.string.read_su_download_tips))
                .setText(R.id.tv_ui_cancel, getString(R.string.common_give_up))
                .setText(R.id.tv_ui_confirm, getString(R.string.mine_open_membership_account))
                .setOnClickListener(R.id.tv_ui_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setOnClickListener(R.id.tv_ui_confirm) { dialog, _ ->
                    dialog.dismiss()
                    ARouter.getInstance().build("/model_user_setting/down_UserVipChargeActivity")
                        .withString("referer_pageName", pageName())
                        .navigation(getActivity())
                }
                .show(map)
        }
    }

    private fun downLoadStart() {
        // Creates a fresh download record for the current book with state 1 and stores it before
        // caching starts; the button stays disabled until mState or an event changes it.
        mBookDownInfo = BookDownInfo()
        binding.downLoadTv.text = context.getString(R.string.read_su_downing)
        mBookDownInfo.bookId = mBookId
        mBookDownInfo.bookCover = bookCover
        mBookDownInfo.bookName = bookName
        mBookDownInfo.bookAuthor = author
        // A chapter list that has not loaded yet records 0 chapters.
        mBookDownInfo.bookChapterNum = chapterList?.size ?: 0
        mBookDownInfo.userDownId = UserSession.getInstance()!!.userInfoId.toString()
        mBookDownInfo.downTime = System.currentTimeMillis()
        mBookDownInfo.bookDownState = 1
        getAppDb().bookDownDao.insert(mBookDownInfo)
        binding.downloadLlt.isEnabled = false
    }

    private fun download() {
        downLoadStart()
        // Only the id is set on this Book, and the cache range runs from 0 to the chapter count.
        // chapterList must be loaded, because the !! throws when it is null.
        val book = Book()
        book.id = mBookId
        CacheBook.start(this, book, 0, chapterList?.size!!)
    }

    /**
     * 加载目录列表
     */
    private fun loadChapterList(unLock: Boolean = false) {
        // Fetches the chapter list for mBookId and the current user. unLock = false starts a
        // freshly switched book, and true reloads after an unlock.
        BookShelfApi.getChapterList(ApplicationLifecycle.getInstance(), mBookId, UserSession.getInstance()!!.userInfoId, object : HttpCallback<HttpData<List<BookChapter>?>?>{

            override fun onSucceed(data: HttpData<List<BookChapter>?>?) {
                // Stored chapters are replaced only when the list is non-empty; an empty or failed
                // result stops playback instead.
                if (data != null && data.code == 0 && !data.data.isNullOrEmpty()) {
                        // Deletes the book's old rows before inserting the new ones, so stale
                        // chapters don't stay mixed in.
                        getAppDb().bookChapterDao.delByBook(mBookId)
                        getAppDb().bookChapterDao.insert(*data.data!!.toTypedArray())
                        // The existing list object is cleared and refilled, so anything already
                        // holding chapterList sees the new chapters.
                        chapterList?.let {
                            it.clear()
                            it.addAll(data.data!!)
                        }

                        // Tells the service the new chapter count before any chapter change.
                        ListenBookService.updateChapterSize(chapterList?.size!!)

                        // A fresh load switches playback to the first chapter (index 0). A reload
                        // after an unlock only replays the current chapter, and only while it is
                        // still locked.
                        if (!unLock){
                            TtsReadAloud.changeChapter(getActivity(), 0)
                        }else if (ListenBookService.lock){
                            TtsReadAloud.changeChapter(getActivity(), ListenBookService.durChapterIndex)
                        }

                        // Re-enables play, which the failure branch below disables.
                        binding.playImg.isEnabled = true

                } else {
                    TtsReadAloud.stop(getActivity())
                    ToastUtils.show("书籍内容有误，无法播放")
                    // Disables play so the user cannot start a book whose chapters failed to load.
                    binding.playImg.isEnabled = false
                }
            }

            override fun onFail(e: java.lang.Exception?) {
                TtsReadAloud.stop(getActivity())
                ToastUtils.show("书籍内容有误，无法播放")
            }
        })

    }

    override fun onClick(view: View?) {

        if (view === binding.playImg) {
            // Fast repeated taps are dropped so one burst cannot toggle play and pause several
            // times.
            if (!ClickGuard.isFast()){
                TtsReadAloud.playControl(getActivity())
                playQtEvent()
            }
        } else if (view === binding.lastImg) {
            // ClickGuard.check returns true for a repeated press, and the press is then dropped.
            if (ClickGuard.check(R.id.last_img, 800)) return
            TtsReadAloud.prevChapter(getActivity())
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "上一章")
                .build()))
        } else if (view === binding.nextImg) {
            if (ClickGuard.check(R.id.next_img, 800)) return
            TtsReadAloud.nextChapter(getActivity())
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "下一章")
                .build()))
        }else if (view === binding.playCloseImg){
            finish()
        } else if (view === binding.aiReadBt) {
            if (ClickGuard.check(R.id.ai_read_bt, 800)) {
                return
            }
            // The voice dialog opens only when a book id exists and voices have loaded; the click
            // is logged either way.
            if (!StringUtils.isEmpty(mBookId) && mVoiceList.isNotEmpty()) {
                ToneColourDialog.Builder(this, mVoiceList, ListenBookService.mVoiceType, object : ToneColourDialog.OnVoiceCallBack {
                    override fun onVoice(vo: VoiceTypeBean) {
                        TtsReadAloud.setVoiceId(getActivity(), vo.id)
                        binding.aiName.text = vo.name
                        // The choice is applied to TTS and the label at once. updatePlayStatus
                        // runs after the status has been saved.
                        ReadBook.saveAutoStatus(vo.id){
                            updatePlayStatus()
                        }
                    }
                }).show()
            }
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "AI朗读")
                .build()))
        } else if (view === binding.regularTimeLlt) {
            // The dialog returns a text label; getRegularTime turns it into minutes.
            PlayRegularDialog.Builder(this, object : PlayRegularDialog.OnRegularCallBack {
                override fun onTime(time: String, dialog: BaseDialog) {

                    getRegularTime(time)
                }
            }).show()
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "定时")
                .build()))
        } else if (view === binding.speedLlt) {
            PlaySpeedDialog.Builder(this, object : PlaySpeedDialog.OnSpeedCallBack {
                override fun onSpeed(speed: Double) {
                    binding.speedTv.text = speed.toString() + "倍速"
                    val newSpeed = speed.toFloat()
                    // Persists the speed in the session, so the next page opening shows it. A pick
                    // of 1.25 shows "1.25倍速" and sends 1.25f to TTS.
                    UserSession.getInstance()!!.setSpeed(newSpeed)

                    AdLogger.i("ListenBookService SPEED--3$newSpeed")
                    TtsReadAloud.setVoiceSpeed(getActivity(), newSpeed)
                }
            }).show()

            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "倍速")
                .build()))
        } else if (view === binding.directoryLlt) {
            // With no chapter list loaded yet, the toast shows instead of the dialog.
            chapterList?.let { list ->
                PlayChpaterListDialog.Builder(this, bookName, mBookId, object : PlayChpaterListDialog.OnChapterCallBack {
                    override fun onChapter(position: Int) {
                        // A position outside the list is ignored rather than sent to TTS.
                        if (position in list.indices) {
                            TtsReadAloud.changeChapter(getActivity(), position)
                        }
                    }
                }).show()
            } ?: ToastUtils.show("数据空")
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "目录")
                .build()))
        } else if (view === binding.addShelfLlt) {
            bookSave()
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "加书架")
                .build()))
        } else if (view === binding.downloadLlt) {

            //如果该书未解锁一个章节不予下载
            if (ReadBook.notUnlockBook(chapterList)){
                    ToastUtils.show(context.getString(R.string.read_su_not_down_tips))
                    return
            }

            // Logged-out users are sent to login; the download dialog does not open afterwards.
            if (UserSession.getInstance()!!.isNoLogin) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
            } else {
                canNotDown()
            }
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "下载")
                .build()))
        } else if (view  === binding.lookOriginalBt){
            val book = ReadBook
            // If the reader is already open on this book, closing this page returns to it, and the
            // position is saved on the main dispatcher after the page closes. Otherwise the reader
            // opens only after the position is saved.
            if (book.callBack != null && book.book != null && book.book?.id == mBookId){
                finish()
                GlobalTaskScope.launchTask(TaskDispatchers.main) {
                    ListenBookService.saveRead { }
                }
            }else{
                ListenBookService.saveRead{
                    ReaderNavigator.openBook(this@PlayPageActivity, mBookId, "听书页","")
                }
            }

            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "查看原文")
                .build()))
        }
    }

    /**
     * 设置定时
     */
    private fun setRegular(regularTime: Int) {
        TtsReadAloud.setTimer(getActivity(), regularTime)
    }

    private fun getRegularTime(time: String) {
        // The label is handed to the service before it is mapped to minutes.
        ListenBookService.setRegular(time)

        // Maps labels to minutes, so "30分钟" gives 30 and "不开启" gives 0 and resets the label. Other
        // labels set no timer here, and regularTime updates the visible countdown.
        when (time) {
            "15分钟" -> setRegular(15)
            "30分钟" -> setRegular(30)
            "60分钟" -> setRegular(60)
            "90分钟" -> setRegular(90)
            "不开启" -> {
                binding.regularTv.text = "定时"
                setRegular(0)

            }
        }
    }

    /**
     * 更新定时
     */
    override fun regularTime(time: Int) {
        // A positive time shows the formatted countdown; zero or less shows the plain "定时" label.
        if (time > 0) {
            binding.regularTv.text = DateUtils.formatTime(time.toLong())
        } else {
            binding.regularTv.text = "定时"
        }
    }

    /**
     * 播放/暂停点击埋点
     */
    private fun playQtEvent() {
        // While playing, the report also carries the session start and the current time; otherwise
        // only the click is logged.
        if (ListenBookService.isPlays()){
            EventTracker.trackEvent(application, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "播放/暂停")
                .put("play_start_time", UserSession.getInstance()!!.startPlayTime)
                .put("play_end_time", DateUtils.format("yyyy:MM:dd HH:mm:ss"))
                .build()))
        }else{
            EventTracker.trackEvent(context, "clk_view_slyd",
                EventJson.toJson(EventTracker.newParams()
                .put("page_name", "听书页")
                .put("full_id", mBookId)
                .put("full_type", "播放/暂停")
                .build()))
        }

    }

    /**
     * 更新当前章节
     */
    override fun updateCurChapterIndex(index: Int) {
        // Only the title of the chapter the service is on right now is shown. An index that no
        // longer matches, because playback has moved on, is ignored.
        try {
            runOnUI {
                if (ListenBookService.durChapterIndex == index) {
                    binding.playingTv.text = ListenBookService.chapterTitle
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 更新播放状态
     */
    override fun updatePlayStatus() {
        runOnUI {
            val playStatus = ListenBookService.playStatus
            when (playStatus) {
                "play", "resume" -> binding.playImg.setImageResource(
                    R.drawable.reader_playing_icon
                )

                "stop", "error", "pause" -> binding.playImg.setImageResource(
                    R.drawable.reader_play_icon
                )
            }
            // A pause for a non-VIP user resets the shown voice to aiVoiceName with type 101.
            if (ListenBookService.playStatus == "pause" && !UserSession.getInstance()!!.isVip){
                binding.aiName.text = ToneColourDialog.Builder.aiVoiceName
                ListenBookService.mVoiceType = 101
            }
        }
    }

    /**
     * 阅读文案
     */
    override fun readText(text: String) {
        // Called from playback code on another thread, so the text is posted to the UI thread.
        runOnUiThread {
            binding.playingTv.text = text
        }
    }


    /**
     * 更新章节解锁状态
     */
    override fun lock(chapterId: String, lockChapterIndex: Int, lock: Boolean) {
        // A locked chapter shows the unlock panel for that chapter id and index; an unlocked one
        // hides it.
        runOnUI {
            if (lock) {
                binding.unlockLayout.visibility = View.VISIBLE
                binding.unlockLayout.setChapterId(chapterId, lockChapterIndex)
            } else {
                binding.unlockLayout.gone()
            }
        }
    }

    public override fun onDestroy() {
        // The ad view is destroyed before super.onDestroy.
        binding.playAdView.destroy()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: MessageEvent) {
        when (message.code) {
            // Code 14 refreshes the unlock panel for the chapter the service is on now.
            14 -> binding.unlockLayout.setChapterId(ListenBookService.chapterId, ListenBookService.durChapterIndex)
            // For code 10, the ad and the membership dialog close. When the reader is open on this
            // book, nothing reloads here; otherwise chapters reload in unlock mode.
            10 -> {
                binding.playAdView.destroy()
                binding.unlockLayout.closeOpenVipDialog()
                val book = ReadBook
                if (book.callBack != null && book.book?.id == mBookId) {
                    return
                }
                loadChapterList(true)
            }
            // Codes 0 and 22 both call ReadBook.selectAutoStatus.
            0, 22 -> ReadBook.selectAutoStatus()
            46 -> binding.unlockLayout.upOffStatus()
        }
    }

    /*--------------------------各种情况回调------------------------*/
    /**
     * 登录成功后的回调
     */
    override fun loginSuccess() {
        // Rebinds the unlock panel for the current book on the UI thread and reloads cached
        // chapters on IO as a separate task.
        runOnUI {
            binding.unlockLayout.bindBook(mBookId, channelType)
        }
        runOnIO {
            chapterList = EventJson.toMutableList(getAppDb().bookChapterDao.getChapterList(mBookId))
        }
    }

    /**
     * 用卡券解锁
     */
    override fun couponsUnLockSuccess(ids: List<String>?) {
        // A null id list does nothing.
        if (ids == null) return
        val book = ReadBook
        // If the reader is open on this book, it is told through event 33, and the chapter is not
        // changed here.
        if (book.callBack != null && book.book?.id == mBookId) {
            ChatEventSender.getInstance().post(MessageEvent.obtain(33))

        } else if (ids.contains(ListenBookService.chapterId) && ListenBookService.lock) {
            //查询到对应的章节，修改权限
            val bookChapter = getAppDb().bookChapterDao.getChapterByUrl(ListenBookService.bookId, ListenBookService.chapterId)
            if (bookChapter != null) {
                // auth = 1 is written back to the stored chapter, the lock is cleared and the
                // chapter is replayed, so playback resumes on the newly unlocked chapter.
                bookChapter.auth = 1
                getAppDb().bookChapterDao.upDate(bookChapter)
                ListenBookService.lock = false
                TtsReadAloud.changeChapter(getActivity(), ListenBookService.durChapterIndex)
                binding.unlockLayout.gone()
            }
        }
    }


    /**
     * 付费解锁全书
     */
    override fun rmbUnlock(payBean: PayBean?) {
        // Inside apply, paymentAmount and payType come from the PayBean, and the this passed to
        // pay is the PayBean, not the activity. A null payBean starts no payment.
        payBean?.apply {
            payHelper
                .setTitle("解锁全书")
                .setAmount(paymentAmount)
                .setDesc("章节解锁-全书")
                .setBookInfo(PayBookInfoBean(mBookId, bookName, ListenBookService.chapterId, ""))
            payHelper.pay(payType, this)
        }
    }

    /**
     * 购买全书章节成功
     */
    override fun paymentSucceed() {
        val book = ReadBook
        // Like couponsUnLockSuccess, but with no id list. Any payment success unlocks the current
        // chapter while it is locked, unless the reader is open on this book.
        if (book.callBack != null && book.book?.id == mBookId) {
            ChatEventSender.getInstance().post(MessageEvent.obtain(33))

        } else if (ListenBookService.lock) {
            //查询到对应的章节，修改权限
            val bookChapter = getAppDb().bookChapterDao.getChapterByUrl(ListenBookService.bookId, ListenBookService.chapterId)
            // If the current chapter is not found in the database, the lock stays and the panel
            // remains visible.
            if (bookChapter != null) {
                bookChapter.auth = 1
                getAppDb().bookChapterDao.upDate(bookChapter)
                ListenBookService.lock = false
                TtsReadAloud.changeChapter(getActivity(), ListenBookService.durChapterIndex)
                binding.unlockLayout.gone()
            }
        }
    }

}

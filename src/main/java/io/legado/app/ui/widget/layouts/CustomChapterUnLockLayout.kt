/*
 * Shows the reader's chapter-unlock panel and runs each way of unlocking: a rewarded video,
 * coupons for one chapter or the whole book, money for the whole book, or a batch-pay dialog. The
 * host calls bindBook and setUnLockStatusCall, then setChapterId for each locked chapter.
 * setChapterId fetches the unlock config, and its callback stores the reply in fields and sets
 * which buttons show and what they say. The click listener reads those same fields (isWholeUnlock,
 * userCoupons, singleUnlockConfig, payMoney, adUnLockNumber) to choose a request, so a click
 * before any reply arrives sees their defaults. A successful coupon or video unlock clears the pay
 * flags of those chapters in the local database, reloads content and tells the host; refreshBg
 * recolours the panel to match the reading style.
 */
package io.legado.app.ui.widget.layouts

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.hjq.http.lifecycle.ApplicationLifecycle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvalor.base.info.PayBean
import com.zenvalor.base.utils.SystemUtil
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.ProgressManger
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.syvaren.sdk.RewardAd

import io.legado.app.R
import io.legado.app.data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.databinding.ReaderViewChapterUnlockBinding
import io.legado.app.easyhttp.ReadRequestModule
import io.legado.app.easyhttp.beans.LockChapterBean
import io.legado.app.easyhttp.beans.UnLockChapterDataBean
import io.legado.app.model.ReadBook
import io.legado.app.ui.book.read.dialog.BookMoreChapterPayDialog
import io.legado.app.ui.dialogs.UnLockOpenVipDialog
import io.legado.app.utils.getPrefString
import io.legado.app.utils.gone
import io.legado.app.utils.invisible
import io.legado.app.utils.runOnIO
import io.legado.app.utils.runOnUI
import io.legado.app.utils.visible
import io.legado.app.utils.playdelegate.UnLockStatusCallBack

import okhttp3.Call

import app.user.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback
import callback.HttpCallbackAdapter
import toast.ToastUtils
import tracker.EventTracker
import event.ChatEventSender
import event.MessageEvent
import app.context.AppContextHolder

/**
 * Keeps per-chapter config in its own fields but reads and writes the book, the money pay type and
 * the auto-unlock settings on the shared ReadBook object, so changes there reach code outside this
 * view.
 */
class CustomChapterUnLockLayout : RelativeLayout {
    private val binding: ReaderViewChapterUnlockBinding
    /**
     * Single-chapter price config from the latest unlockConfig reply, null until a reply carries
     * one; its payCoupons is the balance threshold that both the button label and the click
     * listener compare userCoupons against.
     */
    private var singleUnlockConfig: LockChapterBean? = null
    /**
     * Set to 1 by a config reply when the book is sold whole; the two bottom buttons then mean a
     * money or coupon purchase of the whole book instead of batch pay or a single chapter.
     */
    private var isWholeUnlock = 0
    /**
     * Coupon balance from the latest config reply; 0 until one arrives, which makes the
     * single-chapter button open the top-up page.
     */
    private var userCoupons = 0
    /**
     * Chapter this panel covers, set by setChapterId and sent with every unlock and config
     * request.
     */
    private var chapterId: String = ""
    /**
     * -1 until setChapterId runs; sent as startChapterNo and used as the first chapter of the
     * range a video unlock asks the database for.
     */
    private var startChapterNo: Int = -1
    /**
     * Copied from ReadBook.autoBuyBean.autoUnlock in setChapterId, or -1 when there is no
     * autoBuyBean.
     */
    private var isAutoUnLock = -1
    /**
     * Chapter that the config callback last unlocked automatically; it is set before the request,
     * so a second reply for the same chapter does not send a second automatic unlock.
     */
    private var unLockChapterId = ""
    /**
     * Set true in init and refreshed from UserSession in setChapterId; the click listener and the
     * config callback ask UserSession directly instead.
     */
    private var isInventedLogin = false
    /**
     * Chapter count from the reply's adUnlockConfig, passed to the database query that picks the
     * chapters a video unlock covers; stays 0 until a reply with an ad config arrives.
     */
    private var adUnLockNumber: Int = 0
    /**
     * Whole-book money price kept as text so the money order's PayBean carries the same amount
     * shown on the button.
     */
    private var payMoney: String = ""
    /**
     * Created once on the first reply with a vip config and then reused, so later replies only
     * update its price and show it if it is hidden.
     */
    private var openViewDialogBuilder: UnLockOpenVipDialog.Builder? = null
    /** The page the panel sits on (the player), told of unlocks and money orders. */
    private var unLockStatusCall: UnLockStatusCallBack? = null
    /**
     * Callback handed in by bindBook; runs after a coupon or video unlock succeeds, after the host
     * callback.
     */
    private var onUnLock: (() -> Unit)? = null

    /**
     * Every constructor ends in the init block below, which inflates the layout and wires the
     * buttons.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * One listener for the four main buttons, matched by identity; while UserSession reports
     * isInventedLogin it routes to the login page and returns, so no unlock path runs for that
     * user.
     */
    private val onClick =
        View.OnClickListener { v ->
            if (UserSession.getInstance().isInventedLogin()) {
                ARouter.getInstance().build("/model_login/Login").navigation(context)
                return@OnClickListener
            }
            if (v === binding.topLeftTv) {
                // Starts the video path; the chapters it unlocks are chosen only after the reward
                // is granted.
                adUnlock()
            } else if (v === binding.topRightTv) {
            } else if (v === binding.botLeftTv) {
                // Whole-book money path: the order uses the pay type last picked with the two
                // pay-choice buttons, stored on ReadBook.
                if (isWholeUnlock == 1) {
                    val unlockChapterRMBPayType = ReadBook.unlockChapterRMBPayType
                    // Creates the order with the fixed arguments 5 and 0; the reply is handed on
                    // for payment rather than paid here.
                    ReadRequestModule.unlockChapterOrder(
                        unlockChapterRMBPayType,
                        chapterId,
                        ReadBook.book?.id.toString(),
                        5,
                        0,
                        object : HttpCallbackAdapter<HttpData<PayBean>>() {
                            override fun onEnd(call: Call?) {
                                super.onEnd(call)
                                // Cancels the finished call once its callback chain ends, as each
                                // request in this view does.
                                call?.cancel()
                            }
                            override fun onSucceed(data: HttpData<PayBean>?) {
                                if (data != null && data.data != null) {
                                    // Fills the server's PayBean with the chosen pay type and the
                                    // whole-book price, then posts it on the rmb_unlock_chapter
                                    // bus and gives it to the host through rmbUnlock.
                                    data.data!!.payType = unlockChapterRMBPayType
                                    data.data!!.paymentAmount = payMoney
                                    LiveEventBus.get<PayBean>("rmb_unlock_chapter")
                                        .post(data.data)
                                    unLockStatusCall?.rmbUnlock(data.data)
                                }
                            }
                        })
                    // Records the money-unlock click with the book id and name; tracking runs
                    // right after the request is started, not after it succeeds.
                    EventTracker.track(
                        context, "clk_btn_slyd",
                        EventTracker.getInstance().put("module_type", "全书解锁浮窗")
                            .put("button_name", "人民币解锁").put(
                                "page_name", "阅读器"
                            )
                            .put("item_id", ReadBook.book?.id.toString()).put(
                                "item_name",
                                ReadBook.book?.bookName.toString()
                            ).build()
                    )
                } else {
                    // Outside whole-book mode the left button opens the batch-pay dialog for this
                    // chapter; its success callback shows a toast and sends message event 33.
                    BookMoreChapterPayDialog.Builder(context) { _, _, _ ->
                        ToastUtils.show("解锁成功")
                        ChatEventSender.getInstance().send(MessageEvent.of(33))
                    }
                        .setId(
                            ReadBook.book?.id, chapterId,
                            startChapterNo,  ReadBook.mRefererPageName,
                             ReadBook.book?.bookName,
                             ReadBook.curTextChapter?.title
                        ).show()
                    EventTracker.track(
                        context,
                        "clk_btn_slyd",
                        EventTracker.getInstance()
                            .put("module_type", "章节解锁浮窗")
                            .put("button_name", "批量解锁按钮")
                            .put("page_name", "阅读器")
                            .put("item_id", ReadBook.book?.id.toString())
                            .put(
                                "item_name",
                                ReadBook.book?.bookName.toString()
                            )
                            .build()
                    )
                }
            } else if (v === binding.botRightTv) {
                if (isWholeUnlock == 1) {
                    // Whole-book coupon purchase; see BookBatchPurchase for what follows a reply.
                    BookBatchPurchase()
                    EventTracker.track(
                        context, "clk_btn_slyd",
                        EventTracker.getInstance().put("module_type", "全书解锁浮窗")
                            .put("button_name", "书券解锁").put(
                                "page_name", "阅读器"
                            )
                            .put("item_id", ReadBook.book?.id.toString()).put(
                                "item_name",
                                ReadBook.book?.bookName.toString()
                            ).build()
                    )
                } else {
                    // Opens the VIP page instead of unlocking when the balance is 0 or below the
                    // single-chapter price, e.g. balance 30 with payCoupons 50; with no
                    // singleUnlockConfig only a zero balance blocks the unlock.
                    if (userCoupons == 0 || (singleUnlockConfig != null && userCoupons < singleUnlockConfig!!.payCoupons)) {
                        postDelayed({
                            ARouter.getInstance()
                                .build("/mine/page_mine_vip")
                                .withLong(
                                    "ID",
                                    UserSession.getInstance().getUserInfoId()
                                )
                                .withString("referer_pageName", "阅读页")
                                .navigation(context)
                        }, 200)
                        return@OnClickListener
                    }
                    // A null list makes unlockChapter send and later update only the current
                    // chapterId; unlockType 1 is the single-chapter coupon unlock.
                    unlockChapter(null, 1)
                    EventTracker.track(
                        context,
                        "clk_btn_slyd",
                        EventTracker.getInstance()
                            .put("module_type", "章节解锁浮窗")
                            .put("button_name", "单章解锁按钮")
                            .put("page_name", "阅读器")
                            .put("item_id", ReadBook.book?.id.toString())
                            .put(
                                "item_name",
                                ReadBook.book?.bookName.toString()
                            )
                            .build()
                    )
                }
            }
        }

    init {
        // Inflates into this layout with attachToRoot true, so the binding's views are children of
        // this panel.
        binding = ReaderViewChapterUnlockBinding.inflate(
            LayoutInflater.from(
                getContext()
            ), this, true
        )
        isInventedLogin = true
        payMoney = ""
        //视频
        binding.topLeftTv.setOnClickListener(onClick)
        // Registered with the shared listener, whose branch for this button has no body.
        binding.topRightTv.setOnClickListener(onClick)
        //书券解锁全书或本章
        binding.botRightTv.setOnClickListener(onClick)
        //人民币解锁全书或批量解锁
        binding.botLeftTv.setOnClickListener(onClick)

        //支付宝
        binding.readPayAli.setOnClickListener {
            // Stores pay type 2 on ReadBook for the next whole-book money order and posts false on
            // readUpUnLockViewStatus.
            ReadBook.unlockChapterRMBPayType = 2
            LiveEventBus.get<Boolean>("readUpUnLockViewStatus").post(false)
        }
        //微信
        binding.readPayWx.setOnClickListener {
            // Stores pay type 11, which setColor reads to mark the second pay button as chosen.
            ReadBook.unlockChapterRMBPayType = 11
            LiveEventBus.get<Boolean>("readUpUnLockViewStatus").post(false)
        }
        binding.bugOnImg.setOnClickListener {
            // Hands the auto-unlock toggle to ReadBook.
            ReadBook.saveAutoStatus()
        }
        // Sets the auto-unlock icon from the current setting as soon as the panel is built.
        upOffStatus()
    }

    /** The book the panel unlocks in (the player's), and what runs after an unlock. */
    fun bindBook(bookId: String, channelType: Int, onUnLock: (() -> Unit)? = null) {
        // Replaces ReadBook.book only when the id differs, so an already loaded book object for
        // the same id is kept; a new one is a bare Book carrying just the id and channel type.
        if (ReadBook.book?.id != bookId) {
            ReadBook.book = Book(bookId, channelType = channelType)
        }
        this.onUnLock = onUnLock
    }

    fun setUnLockStatusCall(unLockStatusCall: UnLockStatusCallBack) {
        this.unLockStatusCall = unLockStatusCall
    }

    /**
     * Does nothing if no reply has yet created the vip dialog.
     */
    fun closeOpenVipDialog() {
        openViewDialogBuilder?.dismiss()
    }

    /**
     * Called once per locked chapter: it re-enables the coupon button that unlockChapter disabled,
     * refreshes the login and auto flags, records the chapter, then fetches the config
     * asynchronously; onShow is not run here but from the config callback.
     */
    fun setChapterId(chapterId: String, startChapterNo: Int, relativePosition: Int = 0, onShow: (() -> Unit)? = null) {
        binding.botRightTv.setEnabled(true)
        isAutoUnLock = ReadBook.autoBuyBean?.autoUnlock ?: -1
        isInventedLogin = UserSession.getInstance().isInventedLogin()
        this.chapterId = chapterId
        this.startChapterNo = startChapterNo
        getSingleUnlockConfig(relativePosition, onShow)
        upOffStatus()

        //需要埋点
        if (relativePosition == 0) {
            // The exposure event is tracked only for relativePosition 0, the current chapter, not
            // for panels at other positions.
            EventTracker.track(
                context, "pg_module_exp",
                EventTracker.getInstance().put(
                    "module_type",
                    "章节解锁浮窗"
                ).put(
                    "page_name",
                    "阅读器"
                ).put(
                    "full_id",
                   ReadBook.book?.id.toString()
                ).put(
                    "full_type",
                    ReadBook.book?.bookName.toString()
                ).build()
            )
        }

    }

    /**
     * 根据自动解锁状态切换开关图标
     */
    fun upOffStatus() {
        // Any value other than 1, including a missing autoBuyBean, shows the off icon.
        if (ReadBook.autoBuyBean?.autoUnlock == 1) {
            binding.bugOnImg.setImageResource(R.drawable.reader_sound_volume_on)
        } else {
            binding.bugOnImg.setImageResource(R.drawable.reader_sound_volume_off)
        }
    }

    /**
     * 解锁章节
     * @param chapterIdList 要解锁的章节ID，单章解锁时可为空
     * @param unlockType 1为单章解锁，6为广告解锁
     */
    private fun unlockChapter(chapterIdList: List<String>? = null, unlockType: Int) {
        // Blocks repeat taps while the request runs; only the next setChapterId enables the button
        // again.
        binding.botRightTv.setEnabled(false)
        // Same endpoint as BookBatchPurchase; this call adds startChapterNo and an optional
        // chapterIds list, and unlockType tells single-chapter (1) from video (6) unlocks.
        HttpApi.post(ApplicationLifecycle.getInstance())
            .url("api/book/chapter/batchUnlock/v4")
            .param("bookId", ReadBook.book?.id) //书籍ID
            .param("chapterId", chapterId) //章节ID
            .param("chapterIds", chapterIdList)
            .param("unlockType", unlockType)
            .param("startChapterNo", startChapterNo)
            .request(object : HttpCallbackAdapter<HttpData<Void?>>() {
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    call?.cancel()
                    // The wait a video unlock shows ends with its request.
                    ProgressManger.dismiss()
                }
                override fun onFail(e: java.lang.Exception) {
                    // 失败时不提示
                }
                override fun onSucceed(data: HttpData<Void?>?) {
                    // Only code 0 counts as success; any other code shows the server's message and
                    // leaves the panel and database as they were.
                    if (data != null && data.code == 0) {
                        ToastUtils.show("解锁成功")
                        // The local update and the host callback get the same ids: the list passed
                        // in, or just the current chapter when it is null.
                        if (chapterIdList != null) {
                            autoUnlock(chapterIdList)
                        } else {
                            autoUnlock(listOf(chapterId))
                        }
                        unLockStatusCall?.couponsUnLockSuccess(chapterIdList ?: listOf(chapterId))
                        // Runs after the host callback and after the database update has been
                        // queued on the IO thread.
                        onUnLock?.invoke()
                    } else {
                        ToastUtils.show(data?.message.toString())
                    }
                }
            })
    }


    private fun autoUnlock(chapterIdList: List<String>) {
        // The panel is hidden at once on the calling thread; the database work runs later on the
        // IO thread.
        binding.llShowChapterUnlock.gone()
        runOnIO {
            for (chapterId in chapterIdList) {
                var bookChapter =
                    appDb.getBookChapterDao()
                        .getChapterByUrl(ReadBook.book?.id.toString(), chapterId)
                // Ids with no local chapter row are skipped, so an id list from the server or the
                // ad query never fails the whole update.
                if (bookChapter == null) {
                    continue
                }
                // Clearing isPay and setting auth to 0 is the local record that the chapter is
                // unlocked.
                bookChapter.isPay = false
                bookChapter.auth = 0
                appDb.getBookChapterDao().upDate(bookChapter)
            }
            // The whole chapter list is read back after every row is updated, so the host sees all
            // changes in one push before content reloads.
            ReadBook.callBack?.updateChapterList(
                appDb.getBookChapterDao().getChapterList(ReadBook.book?.id.toString())
            )
            ReadBook.loadContent(true)
            // Sends message event 45 once the reload has been started.
            ChatEventSender.getInstance().send(MessageEvent.of(45))
        }
    }

    /**
     * getSingleUnlockConfig获取当前本书是否单章或者全书解锁以及价格配置
     * relativePosition 相对于当前章节的位置，页面上后置位加载时候可做判断是否自动展示解锁lock
     */

    private fun getSingleUnlockConfig(relativePosition: Int, onShow: (() -> Unit)?) {
        // Asks the server for this book and chapter's unlock options; the reply decides the
        // layout, the prices and whether an automatic coupon unlock fires.
        HttpApi.post(ApplicationLifecycle.getInstance())
            .url("api/book/chapter/unlockConfig/v4")
            .param("bookId", ReadBook.book?.id)
            .param("chapterId", chapterId) //章节ID
            .request(object : HttpCallback<HttpData<UnLockChapterDataBean?>>{
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    call?.cancel()
                }

                override fun onFail(e: java.lang.Exception) {
                    // On failure the layout is left as it was, but onShow still runs so the caller
                    // is not left waiting.
                    onShow?.invoke()
                }

                override fun onSucceed(data: HttpData<UnLockChapterDataBean?>) {
                    if (data.code == 0 && data.data != null) {
                        singleUnlockConfig = data.data!!.singleUnlockConfig
                        isWholeUnlock = data.data!!.isWholeUnlock
                        userCoupons = data.data!!.userCoupons
                        // Copies the balance into the shared auto-buy settings as well as this
                        // view's field.
                        ReadBook.autoBuyBean?.userCoupons = userCoupons

                        // Shows the vip dialog only when the reply carries a vip config, updating
                        // the price and showing it only if it is not already on screen.
                        data.data?.vipUnlockConfig?.let { autoUnLockConfig ->
                            if (openViewDialogBuilder == null) {
                                openViewDialogBuilder =
                                    UnLockOpenVipDialog.Builder(context)
                                openViewDialogBuilder!!.setCallBack { closeOpenVipDialog() }
                            }
                            openViewDialogBuilder!!.setData(autoUnLockConfig.price)
                            if (!openViewDialogBuilder!!.isShowing) openViewDialogBuilder?.show()
                        }

                        // The balance is made invisible, keeping its space, for the
                        // isInventedLogin user, and shown for everyone else.
                        if (UserSession.getInstance().isInventedLogin()) {
                            binding.tvUserCoupons.invisible()
                        } else {
                            binding.tvUserCoupons.visible()
                        }
                        binding.tvUserCoupons.text =
                            "余额：${
                                SystemUtil.formatCount(
                                    userCoupons.toString(),
                                    false
                                )
                            }书券"
                        // For the isInventedLogin user only the top-left button shows, relabelled
                        // to ask for login, which the click listener turns into a login route; the
                        // return skips the pay layouts and the auto unlock, so onShow is called
                        // here first.
                        if (UserSession.getInstance().isInventedLogin()) {
                            binding.llBot.gone()
                            binding.llTop.visible()
                            binding.topLeftTv.visible()
                            binding.topViewLine.gone()
                            binding.topRightTv.gone()
                            binding.topLeftTv.text = "登录后解锁章节"
                            onShow?.invoke()
                            return
                        } else {
                            // Whole-book layout: the bottom buttons show money and coupon prices,
                            // and pay-type choice is visible.
                            if (isWholeUnlock == 1) {
                                data.data?.let {
                                    it.wholeUnlockConfig?.let { wholeUnlockConfig ->
                                        binding.llTop.gone()
                                        binding.llBot.visible()
                                        binding.llShowChapterUnlock.visible()
                                        binding.llChosePayType.visible()
                                        // The coupon button is hidden when the whole-book coupon
                                        // price is above the balance, e.g. price 500 with balance
                                        // 300 shows only the money button; an equal balance shows
                                        // both.
                                        if (wholeUnlockConfig.payCoupons > userCoupons) {
                                            binding.botLeftTv.visible()
                                            binding.botViewLine.gone()
                                            binding.botRightTv.gone()
                                            binding.botLeftTv.text =
                                                "${wholeUnlockConfig.payMoney}元解锁全书"
                                        } else {
                                            binding.botLeftTv.visible()
                                            binding.botViewLine.visible()
                                            binding.botRightTv.visible()
                                            binding.botLeftTv.text =
                                                "${wholeUnlockConfig.payMoney}元解锁全书"
                                            binding.botRightTv.text =
                                                "${wholeUnlockConfig.payCoupons}书券解锁全书"
                                        }
                                        // Saved so the money order from the left button carries
                                        // this price.
                                        payMoney = wholeUnlockConfig.payMoney.toString()
                                    }
                                }
                                data.data?.let {
                                    // A video option shows on the top row whenever the reply has
                                    // an ad config, in whole-book and single-chapter mode alike.
                                    it.adUnlockConfig?.let { adUnlockConfig ->
                                        binding.llTop.visible()
                                        binding.topViewLine.gone()
                                        binding.topRightTv.gone()
                                        binding.topLeftTv.visible()
                                        binding.topLeftTv.text =
                                            "看视频解锁章节（${adUnlockConfig.chapterCount}章）"
                                        adUnLockNumber = adUnlockConfig.chapterCount
                                    }
                                }

                            } else {
                                // Single-chapter layout: the left button is batch pay and the
                                // right is the coupon unlock; if the reply has no single config
                                // these views keep their earlier state.
                                singleUnlockConfig?.let {
                                    binding.llShowChapterUnlock.visible()
                                    binding.llChosePayType.gone()
                                    binding.topLeftTv.gone()
                                    binding.topViewLine.gone()
                                    binding.topRightTv.gone()
                                    binding.llTop.gone()
                                    binding.llBot.visible()
                                    binding.botViewLine.visible()
                                    binding.botRightTv.visible()
                                    binding.botLeftTv.visible()
                                    binding.botLeftTv.text = "批量解锁"
                                    binding.botRightTv.text = "解锁本章"
                                    // The right label tracks the same test as the click listener:
                                    // balance 60 with payCoupons 50 shows the unlock label with
                                    // the price from coupons, while balance 40 or 0 shows the
                                    // top-up label.
                                    if (userCoupons != 0) {
                                        if (singleUnlockConfig != null) {
                                            if (userCoupons >= singleUnlockConfig!!.payCoupons) {
                                                binding.botRightTv.text = "解锁本章（${it.coupons}）书券"
                                            } else {
                                                binding.botRightTv.text = "余额不足，充值书券"
                                            }
                                        }
                                    } else {
                                        binding.botRightTv.text = "余额不足，充值书券"
                                    }
                                }
                                //视频
                                data.data?.let {
                                    it.adUnlockConfig?.let { adUnlockConfig ->
                                        binding.llTop.visible()
                                        binding.topLeftTv.visible()
                                        binding.topViewLine.gone()
                                        binding.topRightTv.gone()
                                        binding.topLeftTv.text =
                                            "视频解锁（${adUnlockConfig.chapterCount}章）"
                                        adUnLockNumber = adUnlockConfig.chapterCount
                                    }
                                }

                            }
                            // Automatic unlock needs the auto setting on, a balance covering
                            // payCoupons, the current chapter (relativePosition 0) and a chapter
                            // not already auto-unlocked; unLockChapterId is set before the request
                            // so a repeated reply does not send it again.
                            if (ReadBook.autoBuyBean?.autoUnlock == 1) {
                                if ((userCoupons >= singleUnlockConfig?.payCoupons!!) && relativePosition == 0 && chapterId != unLockChapterId) {
                                    unLockChapterId = chapterId
                                    unlockChapter(null, 1)
                                }
                            }
                        }
                    } else if (data.code == 100001) {
                        // Code 100001 sends message event 33 without changing the layout.
                        ChatEventSender.getInstance().send(MessageEvent.of(33))
                    }
                    // Runs after the layout is updated for every reply except the early
                    // isInventedLogin return, which calls it itself.
                    onShow?.invoke()
                }
            })
    }

    /**
     * Whole-book coupon purchase with unlockType 5 and no chapter list; a success only sends
     * message event 33 and does not update local chapters here.
     */
    private fun BookBatchPurchase() {
        HttpApi.post(ApplicationLifecycle.getInstance())
            .url("api/book/chapter/batchUnlock/v4")
            .param("bookId", ReadBook.book?.id.toString())
            .param("chapterId", chapterId)
            .param("unlockType", 5)
            .request(object : HttpCallbackAdapter<HttpData<Void?>>() {
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    call?.cancel()
                }

                override fun onSucceed(data: HttpData<Void?>?) {
                    if (data != null && data.code == 0) {
                        ChatEventSender.getInstance().send(MessageEvent.of(33))
                    } else {
                        // A null reply shows a fixed failure text; otherwise the server's message
                        // is shown.
                        ToastUtils.show(if (data != null) data.message else "解锁失败~")
                    }
                }

                override fun onFail(e: java.lang.Exception) {
                    ToastUtils.show(e.message)
                }
            }
            )
    }

    /**
     * adUnlock 广告
     *
     */
    private fun adUnlock() {
        // The wait shows while the ad loads and is dismissed on load or on load failure.
        ProgressManger.show(context)
        // Set only by onRewarded; onClosed checks it, so closing the ad before the reward unlocks
        // nothing.
        var isReward = false
        RewardAdLoader.getInstance().loadRewardAd(
            context as Activity,
            ADCode.REWARD_COMMON.code,
            object : RewardAdLoader.RewardAdListener(context as Activity, "") {
                override fun onLoaded(rewardAd: RewardAd) {
                    super.onLoaded(rewardAd)
                    ProgressManger.dismiss()
                }
                override fun onLoadFailed(code: Int, msg: String?) {
                    super.onLoadFailed(code, msg)
                    ProgressManger.dismiss()
                }
                override fun onRewarded() {
                    super.onRewarded()
                    isReward = true
                }
                override fun onClosed(isRewarded: Boolean) {
                    super.onClosed(isRewarded)
                    if (isReward) {
                        // The wait is shown again for the unlock request and dismissed in
                        // unlockChapter's onEnd.
                        ProgressManger.show(context)
                        runOnIO {
                            // Asks the chapter DAO with the book id, startChapterNo and
                            // adUnLockNumber, e.g. (book, 10, 3) when the panel started at chapter
                            // 10 and the ad config gave 3 chapters.
                            val allUnLockChapter = appDb.getBookChapterDao()
                                .getAllUnLockChapter(
                                    ReadBook.book?.id!!,
                                    startChapterNo,
                                    adUnLockNumber
                                )
                            // Only the ids are kept; an empty result still sends a request, and
                            // its success updates no rows.
                            val chapterIds = ArrayList<String>()
                            for (bookChapter in allUnLockChapter) {
                                chapterIds.add(bookChapter.id)
                            }
                            // The local chapter ids go back to the main thread (the request
                            // disables the coupon button), using unlockType 6.
                            runOnUI { unlockChapter(chapterIds, 6) }
                        }
                    }
                }
            })
    }

    /**
     * Applies one colour theme: backgroundColor is already a colour value, while the other colour
     * arguments are resource ids resolved through ContextCompat and the icon arguments are
     * drawable ids.
     */
    private fun setColor(
        bgType: Int,
        backgroundColor: Int,
        tvHintColor: Int,
        tvUserCouponsColor: Int,
        tvColor: Int,
        lockIcon: Int,
        lockBg: Int,
        backgChapterRes: Int,
        textChapterRes: Int,
        selectIcon: Int
    ) {
        binding.showChapterUnlock.setBackgroundColor(backgroundColor)
        binding.tvHint.setTextColor(ContextCompat.getColor(context, tvHintColor))
        binding.tvUserCoupons.setTextColor(ContextCompat.getColor(context, tvUserCouponsColor))
        binding.botLeftTv.setTextColor(ContextCompat.getColor(context, tvColor))
        binding.botRightTv.setTextColor(ContextCompat.getColor(context, tvColor))
        binding.llBot.setStrokeColor(ContextCompat.getColor(context, tvColor))
        binding.botViewLine.setBackgroundColor(ContextCompat.getColor(context, tvColor))
        binding.llTop.setBackgroundColor(ContextCompat.getColor(context, backgChapterRes))
        binding.ivLockBg.setImageResource(lockBg)
        binding.ivLock.setImageResource(lockIcon)
        // Pay type 11 marks the second pay button with the theme stroke and its check mark; any
        // other value marks the first button and greys the second.
        if (ReadBook.unlockChapterRMBPayType == 11) {
            binding.readPayAli.setStrokeColor(ContextCompat.getColor(context, R.color.color_AAAAAA))
            binding.readPayWx.setStrokeColor(ContextCompat.getColor(context, backgChapterRes))
            binding.ivSelect.invisible()
            binding.ivSelectWx.visible()
        } else {
            binding.readPayAli.setStrokeColor(ContextCompat.getColor(context, backgChapterRes))
            binding.readPayWx.setStrokeColor(ContextCompat.getColor(context, R.color.color_AAAAAA))
            binding.ivSelectWx.invisible()
            binding.ivSelect.visible()
        }
        binding.ivSelectWx.setImageResource(selectIcon)
        binding.ivSelect.setImageResource(selectIcon)

        // Only bgType 4 turns the pay labels white; every other style uses dark text.
        if (bgType == 4) {
            binding.tvPayAli.setTextColor(ContextCompat.getColor(context, R.color.white))
            binding.tvPayWx.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            binding.tvPayAli.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            binding.tvPayWx.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        }
    }

    /**
     * Maps reading styles -1 to 4 to a colour theme; any other value leaves the panel's colours as
     * they were.
     */
    fun refreshBg(readStyle: Int) {
        when (readStyle) {
            -1 -> {
                // Style -1 takes its background from the readImageColor preference; if parseColor
                // throws, the background falls back to color_F6F6F6.
                var bgColor = 0
                try {
                    bgColor = Color.parseColor(AppContextHolder.getInstance().context.getPrefString("readImageColor"))
                } catch (e: Exception) {
                    bgColor = ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.color_F6F6F6)
                }
                setColor(
                    readStyle,
                    bgColor,
                    R.color.color_666666,
                    R.color.color_ADADAD,
                    R.color.color_767573,
                    R.drawable.reader_unlock_white_icon,
                    R.drawable.reader_unlock_white_bg,
                    R.color.color_6A6762,
                    R.color.color_333333,
                    R.drawable.reader_icon_unlock_choose_green
                )
            }

            0 -> {
                setColor(
                    readStyle,
                    ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.color_F6F6F6),
                    R.color.color_666666,
                    R.color.color_ADADAD,
                    R.color.color_767573,
                    R.drawable.reader_unlock_white_icon,
                    R.drawable.reader_unlock_white_bg,
                    R.color.color_6A6762,
                    R.color.color_333333,
                    R.drawable.reader_icon_unlock_choose_gray
                )
            }

            1 -> {
                setColor(
                    readStyle,
                    ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.color_DAE2CD),
                    R.color.color_666666,
                    R.color.color_ADADAD,
                    R.color.color_707966,
                    R.drawable.reader_unlock_green_icon,
                    R.drawable.reader_unlock_green_bg,
                    R.color.color_8FB95F,
                    R.color.color_333333,
                    R.drawable.reader_icon_unlock_choose_blue
                )
            }

            2 -> {
                setColor(
                    readStyle,
                    ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.color_DCD9C8),
                    R.color.color_666666,
                    R.color.color_ADADAD,
                    R.color.color_86683E,
                    R.drawable.reader_unlock_yellow_icon,
                    R.drawable.reader_unlock_yellow_bg,
                    R.color.color_B8863E,
                    R.color.color_333333,
                    R.drawable.reader_icon_unlock_choose_yellow
                )
            }

            3 -> {
                setColor(
                    readStyle,
                    ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.color_CFD5E1),
                    R.color.color_666666,
                    R.color.color_ADADAD,
                    R.color.color_5E799E,
                    R.drawable.reader_unlock_blue_icon,
                    R.drawable.reader_unlock_blue_bg,
                    R.color.color_3F6AA2,
                    R.color.color_333333,
                    R.drawable.reader_icon_unlock_choose_zi
                )
            }

            // Style 4 is the only case passing bgType 4, so its pay labels are white on the dark
            // background.
            4 -> {
                setColor(
                    readStyle,
                    ContextCompat.getColor(AppContextHolder.getInstance().context, R.color.color_0E0E0E),
                    R.color.color_757575,
                    R.color.color_757575,
                    R.color.color_757575,
                    R.drawable.reader_unlock_black_icon,
                    R.drawable.reader_unlock_black_bg,
                    R.color.color_6B63FF,
                    R.color.color_757575,
                    R.drawable.reader_icon_unlock_choose_green
                )
            }

            else -> {}
        }
    }
}

/*
 * Shows a reward banner image and a membership button at the end of a chapter, and holds the coin
 * reward flow behind them. Taps on either element call the ReadView callback's onOpenVip with code
 * 9 or 0 and log a tracking event. The reward flow runs in order: isCanCoins asks the server
 * whether the current chapter's coins were already received, adCoins plays a reward ad, and
 * goldAward posts the claim. Each step reads the shared ReadBook state for the book and current
 * chapter. Banner visibility is set by randomVipImg, showCoins and hintCoins, and isShowRedImg
 * reports it.
 */
package io.legado.app.ui.widget.layouts

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.hjq.http.lifecycle.ApplicationLifecycle
import com.zenvalor.lib.http.model.HttpData
import com.zenvalor.lib.http.model.ProgressManger
import com.zenvalor.lib.http.model.http.HttpApi
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.syvaren.sdk.Status

import io.legado.app.R
import io.legado.app.databinding.ReaderViewChapterReceiveGoldCoinsBinding
import io.legado.app.easyhttp.ReadRequestModule
import io.legado.app.model.ReadBook
import io.legado.app.ui.book.read.page.ReadView
import io.legado.app.utils.gone
import io.legado.app.utils.visible

import okhttp3.Call

import app.user.UserSession

import com.alibaba.android.arouter.launcher.ARouter
import callback.HttpCallback

import util.ClickGuard
import util.StringUtils

import imageloader.ImageLoader2

import toast.ToastUtils

import tracker.EventTracker

class CustomReceiveCoinsLayout : RelativeLayout {
    /**
     * Every constructor inflates this and attaches it to the layout, so both click listeners and
     * all view updates go through it.
     */
    private val binding: ReaderViewChapterReceiveGoldCoinsBinding

    /**
     * Only the constructor that receives a ReadView sets this. The attribute-based constructors
     * leave it null, so their onOpenVip calls are skipped.
     */
    private var readView: ReadView? = null

    constructor(context: Context, readView: ReadView) : super(context) {
        binding = ReaderViewChapterReceiveGoldCoinsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.let {
            it.chapterRed.setOnClickListener {
                // The guard is keyed on the banner's view id with a 1000 ms window, so repeated
                // taps within a second neither log nor open the membership flow.
                if (!ClickGuard.isClickTooFast(R.id.chapter_red, 1000L)) {
                    EventTracker.logEvent(context.applicationContext, "clk_chapterEndBanner")
                    readView?.callBack?.onOpenVip(9)
                }
            }
            it.llVip.setOnClickListener {
                readView?.callBack?.onOpenVip(0)
                EventTracker.logEventWithParams(context, "clk_view_slyd",
                    EventTracker.params().put("module_type", "chapter_end_banner").build() as MutableMap<String, Any>)
            }
        }
        // This runs before the field assignment below, which is fine because it reads only
        // UserSession and ReadBook, not readView.
        randomVipImg()
        this.readView = readView
    }

    /**
     * Shows a progress dialog and then loads a common reward ad. The listener base class gets a
     * no-ad hint string, and the context must be an Activity for the cast to hold.
     */
    private fun adCoins() {
        ProgressManger.show(context)
        RewardAdLoader.getInstance()
                .loadRewardAd(
                        context as Activity, ADCode.REWARD_COMMON.code,
                        object : RewardAdLoader.RewardAdListener(context,
                                context.getString(R.string.str_no_ad_tips)) {
                            override fun onClosed(isRewardEnd: Boolean) {
                                // Only a fully watched ad leads anywhere. A logged-out user is
                                // sent to the login route, and a logged-in user claims the coins.
                                if (isRewardEnd) {
                                    if (UserSession.getInstance().isNoLogin) {
                                        ARouter.getInstance().build("/model_login/Login").navigation(context);
                                    } else {
                                        goldAward()
                                    }
                                }
                            }

                            override fun onStatusChanged(status: Status?) {
                                super.onStatusChanged(status)
                                // The progress dialog is dismissed on every status change,
                                // whatever the status. An EXPOSED status also shows a toast
                                // prompting the user to log in to receive the reward.
                                if (status == Status.EXPOSED){
                                    ToastUtils.show("登录账号领取金币奖励~")
                                }
                                ProgressManger.dismiss()
                            }

                        })
    }



    // 领取金币
    private fun goldAward() {
        // Nothing is sent when no chapter is current. The chapter url serves as the chapter
        // identifier for the claim.
        ReadBook.curTextChapter?.let {
            ReadRequestModule.goldAward(ApplicationLifecycle.getInstance(), UserSession.getInstance().userInfoId, it.url,
                object : HttpCallback<HttpData<Void?>> {
                    override fun onEnd(call: Call?) {
                        // The call is cancelled once it has ended, whether it succeeded or failed.
                        call?.cancel()
                    }

                    override fun onSucceed(data: HttpData<Void?>) {
                        // Only code 0 counts as success and shows the toast. Other codes and
                        // failures end without any message.
                        if (data.code == 0) {
                            ToastUtils.show(context.getString(R.string.str_chapter_red_get_success))
                        }
                    }


                    override fun onFail(e: Exception) {
                    }
                })
        }
    }

    // 判断是否可以领取金币
    private fun isCanCoins() {
        // Posts the book id and the current chapter url. If the response's data is false, the
        // coins have not been received and the ad starts. If the data is true or null, the
        // already-received toast is shown. A null response shows nothing.
        HttpApi.post(ApplicationLifecycle.getInstance())
            .url("api/book/chapter/bookChaptersInfo/isReceiveCoins")
            .param("bookId", ReadBook.book?.id)
            .param("id", ReadBook.curTextChapter?.url)
            .request(object : HttpCallback<HttpData<Boolean>?> {
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    call?.cancel()
                }

                override fun onSucceed(data: HttpData<Boolean>?) {
                    if (data != null) {
                        if (data.data == false) {
                            adCoins()
                        } else {
                            ToastUtils.show(context.getString(R.string.str_havend_chapter_red))
                        }
                    }
                }

                override fun onFail(e: Exception?) {}
            })
    }

    fun showCoins(){
        binding.chapterRed.visible()
    }

    /**
     * @Description: 刷新开通vip按钮
     */
    private fun refreshOpenVipView() {
        // The button is visible for users without VIP and hidden for VIP users.
        if (!UserSession.getInstance().isVip) {
            binding.llVip.visible()
        } else {
            binding.llVip.gone()
        }
    }


    fun hintCoins() {
        binding.chapterRed.gone()
    }

    /**
     * Picks the banner image for a material key and caches it in ReadBook.imgMap. A null or empty
     * key returns without changing anything. A cached key loads its stored url. Otherwise a
     * non-empty ReadBook.redImg is stored under the key and loaded, and failing that a bundled
     * drawable is shown. Example: a first call with key A and redImg R stores A→R, so a later call
     * with A loads R from the map even if redImg has changed.
     */
    fun isReceiveGold(materialImg: String?) {
        if (TextUtils.isEmpty(materialImg)) {
            return
        }
        val readBook: ReadBook = ReadBook
        if (readBook.imgMap.containsKey(materialImg)) {
            ImageLoader.getInstance().loadImage(binding.chapterRed,readBook.imgMap[materialImg])
        } else {
            var redImg: String? = readBook.redImg
            if (!TextUtils.isEmpty(redImg)) {
                readBook.imgMap.put(materialImg!!, redImg!!)
                ImageLoader.getInstance().loadImage(binding.chapterRed,redImg)
            } else {
                binding.chapterRed.setImageResource(R.drawable.reader_receive_gold_coins)
            }
        }
        // Every path that gets past the empty-key check re-enables the banner.
        binding.chapterRed.setEnabled(true)
    }

    /**
     * True only when the banner is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    val isShowRedImg: Boolean
        get() = binding.chapterRed.visibility == View.VISIBLE

    /**
     * The banner shows only when login is enabled for the session. The image from
     * ReadBook.mEndVip.materialImg replaces the current one only when that value is non-empty;
     * otherwise the view keeps the image it already has.
     */
    fun randomVipImg() {
        if(UserSession.getInstance().isLoginEnabled){
            binding.chapterRed.visible()
            ReadBook?.let {
                val mEndVip = it.mEndVip
                if(mEndVip!=null && !StringUtils.isEmpty(mEndVip.materialImg)){
                    ImageLoader2.with(context).load(ReadBook?.mEndVip?.materialImg).into(binding.chapterRed)
                }
            }
        }else{
            binding.chapterRed.gone()
        }
    }

    /**
     * An empty price gives the short label. Otherwise the price fills the %s of the longer label,
     * so price "6" ends the text with 6 followed by the currency word.
     */
    fun setPrice(price: String) {
        if(StringUtils.isEmpty(price)){
            binding.chapterVip.text = "开通会员免广告"
        }else{
            binding.chapterVip.text = String.format("开通会员免广告，首月仅%s元", price)
        }
    }

    /**
     * Delegates with a defStyleAttr of 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    /**
     * Same setup as the ReadView constructor, but readView stays unset, so the listeners'
     * onOpenVip calls are skipped while the tracking events still fire.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ReaderViewChapterReceiveGoldCoinsBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.let{
            it.chapterRed.setOnClickListener {
                if (!ClickGuard.isClickTooFast(R.id.chapter_red, 1000L)) {
                    EventTracker.logEvent(context.applicationContext, "clk_chapterEndBanner")
                    readView?.callBack?.onOpenVip(9)
                }
            }
            it.llVip.setOnClickListener{
                readView?.callBack?.onOpenVip(0)
                EventTracker.logEventWithParams(
                    getContext(), "clk_view_slyd", EventTracker.params().put("module_type","chapter_end_banner").build() as MutableMap<String, Any>)
            }
        }
        randomVipImg()
    }
}

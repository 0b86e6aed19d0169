/*
 * Sends commands to the read-aloud service as intents, where the action string names the command
 * and extras carry arguments such as voice, speed, chapter index, timer minutes or paragraph text.
 * Every command goes through startService. Most commands check ListenBookService.isRun() first and
 * are dropped when it reports false. play, changeChapter and upReadCurParagraph send
 * unconditionally. listenRewardAd may show a reward ad, falling back to a cached interstitial ad,
 * before it runs the caller's start-listening callback.
 */
package io.legado.app.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.loader.CachingAdLoader
import com.zenvalor.module.pexin.loader.RewardAdLoader
import com.syvaren.sdk.InterstitialAd
import com.syvaren.sdk.RewardAd
import com.syvaren.sdk.Status
import io.legado.app.service.ListenBookService
import app.user.UserSession

object TtsReadAloud {

    /**
     * Target component of every intent built here; resolved once when the object is first
     * initialized.
     */
    private var aloudClass: Class<*> = getReadAloudClass()

    private fun getReadAloudClass(): Class<*> {
        return ListenBookService::class.java
    }

    /**
     * From Android O onward a background start must be a foreground start, and the platform then
     * expects the service to call startForeground soon after.
     */
    private fun startService(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * Has no isRun check, so this is the call that can create the service when it is not yet
     * running.
     */
    fun play(context: Context) {
        val intent = Intent(context, aloudClass)
        intent.action = "play"
        startService(context, intent)
    }

    /**
     * Toggles playback from the service's static state: running and paused resumes, running and
     * playing pauses, running but neither plays again, and not running starts with play.
     */
    fun playControl(context: Context){
        if (ListenBookService.isRun()){
            if (ListenBookService.isPause())
                resume(context)
            else if (ListenBookService.isPlays())
                pause(context)
            else
                play(context)
        }else {
            play(context)
        }
    }

    fun pause(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "pause"
            startService(context, intent)
        }
    }

    fun resume(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "resume"
            startService(context, intent)
        }
    }

    /**
     * The id travels in the "voice_id" extra and is ignored when the service is not running.
     */
    fun setVoiceId(context: Context, id: Int) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "voiceId"
            intent.putExtra("voice_id", id)
            startService(context, intent)
        }
    }

    /**
     * Speed is passed as a Float in the "speed" extra.
     */
    fun setVoiceSpeed(context: Context, speed: Float) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "voiceSpeed"
            intent.putExtra("speed", speed)
            startService(context, intent)
        }
    }


    /**
     * Sent without an isRun check, so it can start the service directly on the "loadParagraph"
     * action with the chapter index in "book_chapter_index".
     */
    fun changeChapter(context: Context, chapterIndex: Int){
        val intent = Intent(context, aloudClass)
        intent.action = "loadParagraph"
        intent.putExtra("book_chapter_index", chapterIndex)
        startService(context, intent)
    }

    /**
     * Minutes go in the "regular_time" extra.
     */
    fun setTimer(context: Context, minute: Int) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "setTimer"
            intent.putExtra("regular_time", minute)
            startService(context, intent)
        }
    }

    /**
     * Sends the "prevParagraph" action; the service decides how far that step goes.
     */
    fun prevChapter(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "prevParagraph"
            startService(context, intent)
        }
    }

    fun nextChapter(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "nextParagraph"
            startService(context, intent)
        }
    }

    /**
     * stop and destroy are separate actions, and both are skipped when the service is not running.
     */
    fun stop(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "stop"
            startService(context, intent)
        }
    }

    fun destroy(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "destroy"
            startService(context, intent)
        }
    }

    fun upReadCurPage(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "readCurPage"
            startService(context, intent)
        }
    }

    fun setAloudReadProgress(context: Context) {
        if (ListenBookService.isRun()) {
            val intent = Intent(context, aloudClass)
            intent.action = "aloudReadProgress"
            startService(context, intent)
        }
    }

    /**
     * Unlike most commands here, this sends even when the service is not running, carrying the
     * text in "read_paragraph".
     */
    fun upReadCurParagraph(context: Context, content: String) {
        val intent = Intent(context, aloudClass)
        intent.action = "readCurParagraph"
        intent.putExtra("read_paragraph", content)
        startService(context, intent)
    }

    /* -------------------------- 听书广告 -------------------------- */
    fun listenRewardAd(activity: Activity?, onStartListen: (() -> Unit)? = null) {
        // The ad is shown only when the user is not VIP and login is enabled. For example, a VIP
        // user, or any user when login is disabled, skips straight to onStartListen.
        if (!UserSession.getInstance().isVip && UserSession.getInstance().loginEnabled) {
            RewardAdLoader.getInstance().loadRewardAd(
                activity,
                ADCode.REWARD_COMMON.code,
                object : RewardAdLoader.RewardAdListener(activity, "") {
                    override fun onLoaded(rewardAd: RewardAd) {
                        super.onLoaded(rewardAd)

                    }

                    override fun onStatusChanged(status: Status?) {
                        super.onStatusChanged(status)
                    }

                    // Listening starts on close whether or not the reward was earned, because the
                    // rewarded flag is not checked.
                    override fun onClosed(rewarded: Boolean) {
                        super.onClosed(rewarded)
                        onStartListen?.invoke()

                    }

                    override fun onLoadFailed(code: Int, message: String?) {
                        super.onLoadFailed(code, message)
                        // Fall back to an interstitial ad when the reward ad fails to load
                        listenInterstitialAd(activity, onStartListen)
                    }

                })
        } else
            onStartListen?.invoke()
    }

    /**
     * Both paths of this listener run onStartListen: a CLOSED status, or a load failure. The user
     * can therefore begin listening even when no ad can be shown.
     */
    private fun listenInterstitialAd(activity: Activity?, onStartListen: (() -> Unit)? = null) {
        CachingAdLoader.getInstance()
            .loadFromCache(activity, ADCode.INSERT_LISTEN_BOOK.code, object :
                CachingAdLoader.CachedInterstitialListener(activity, true) {
                override fun onLoaded(ad: InterstitialAd) {
                    super.onLoaded(ad)

                }

                override fun onStatusChanged(status: Status?) {
                    super.onStatusChanged(status)
                    // Other statuses only go to the base listener; onStartListen waits until the
                    // ad is closed.
                    if (status == Status.CLOSED) {

                        onStartListen?.invoke()
                    }
                }

                // A failed interstitial load still starts listening, so an ad error never blocks
                // playback.
                override fun onLoadFailed(code: Int, message: String?) {
                    super.onLoadFailed(code, message)
                    onStartListen?.invoke()
                }
            })
    }
}

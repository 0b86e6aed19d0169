/*
 * Handles a speed change. It stores the float from the intent and applies it to the system engine
 * directly, or to the online controller after BookPlayUtils.realToArg. It then rebuilds the
 * paragraph and line queues from the saved position and calls play(), as the voice switch does.
 */
package io.legado.app.service

import android.content.Intent
import io.legado.app.utils.BookPlayUtils
import logging.AdLogger as AppLogger

/**
 * 切换语速
 */
internal class VoiceSpeedAction(
    private val intent: Intent,
    private val listenBookService: ListenBookService
) : () -> Unit {
    override fun invoke() {
        // A missing extra gives 0F, which is passed on unchanged.
        ListenBookService.Companion.mVoiceSpeed = intent.getFloatExtra("speed", 0F)
        AppLogger.log(listenBookService.TAG + " SPEED--2" + BookPlayUtils.realToArg(ListenBookService.Companion.mVoiceSpeed))
        if (listenBookService.isSystemVoice()) {
            listenBookService.textToSpeech?.setSpeechRate(
                ListenBookService.Companion.mVoiceSpeed
            )
        } else {
            listenBookService.mTtsController?.setOnlineVoiceSpeed(BookPlayUtils.realToArg(ListenBookService.Companion.mVoiceSpeed))
        }
        listenBookService.mContent.clear()
        if (listenBookService.mContentCopy.size > 0 && listenBookService.nowSpeakCopy >= 0 && listenBookService.nowSpeakCopy <= listenBookService.mContentCopy.size - 1
        ) {
            listenBookService.mContent.addAll(
                listenBookService.mContentCopy.subList(
                    listenBookService.nowSpeakCopy,
                    listenBookService.mContentCopy.size
                )
            )
        }
        // Unlike the voice switch, this returns before clearing mTextLine and resetting nowSpeak,
        // so both keep their values when nothing is queued.
        if (listenBookService.mContent.size == 0) {
            return
        }
        listenBookService.mTextLine.clear()
        listenBookService.nowSpeak = listenBookService.nowSpeakCopy
        val textLines: MutableList<String> = TextSplitUtils.split(listenBookService.mContent[0])
        for (i in textLines.indices) {
            if (textLines[i] == ListenBookService.Companion.firstText) {
                listenBookService.mTextLine.addAll(textLines.subList(i, textLines.size))
                break
            }
        }
        if (listenBookService.mTextLine.isEmpty()) {
            listenBookService.mTextLine.addAll(TextSplitUtils.split(listenBookService.mContent[0]))
        }
        // The paragraph now held in mTextLine is removed, so mContent holds only the following
        // paragraphs when play() runs.
        listenBookService.mContent.removeAt(0)

        listenBookService.play()
    }
}

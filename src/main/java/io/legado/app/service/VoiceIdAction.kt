/*
 * Handles a voice change. It stores the chosen voice id and switches between the system
 * TextToSpeech engine and the online player. It then rebuilds the queue from mContentCopy at
 * nowSpeakCopy and restarts play() from the line saved in firstText.
 */
package io.legado.app.service

import android.content.Intent

/**
 * 切换声音
 */
internal class VoiceIdAction(
    private val intent: Intent,
    private val listenBookService: ListenBookService
) : () -> Unit {
    override fun invoke() {

        // A missing extra defaults to 101, which takes the system-voice branch below.
        ListenBookService.mVoiceType = intent.getIntExtra("voice_id", 101)

        //如果是系统声音
        if (ListenBookService.mVoiceType == 101) {

            listenBookService.mediaPlayer?.PausePlay()
            listenBookService.textToSpeech?.setPitch(listenBookService.SYSTEM_VOICE_PITCH)
            listenBookService.sysTtsResume()
        } else {

            //切换在线TTS的音色
            listenBookService.sysTtsPause()
            listenBookService.mTtsController?.setOnlineVoiceType(ListenBookService.mVoiceType)
            listenBookService.mediaPlayer?.ResumePlay()
        }

        listenBookService.mContent.clear()
        // The index is range-checked, so an out-of-range nowSpeakCopy leaves mContent empty and
        // the method returns after switching engines without calling play().
        if (listenBookService.mContentCopy.size > 0 && listenBookService.nowSpeakCopy >= 0 && listenBookService.nowSpeakCopy <= listenBookService.mContentCopy.size - 1
        ) {
            listenBookService.mContent.addAll(
                listenBookService.mContentCopy.subList(
                    listenBookService.nowSpeakCopy,
                    listenBookService.mContentCopy.size
                )
            )
        }
        listenBookService.mTextLine.clear()
        listenBookService.nowSpeak = listenBookService.nowSpeakCopy
        if (listenBookService.mContent.isEmpty()) {
            return
        }
        val speakText = listenBookService.mContent[0]
        val textLines = TextSplitUtils.split(speakText)
        for (i in textLines.indices) {
            // Resumes from the first line equal to firstText; if none matches, the whole paragraph
            // is queued again.
            if (textLines[i] == ListenBookService.firstText) {
                listenBookService.mTextLine.addAll(textLines.subList(i, textLines.size))
                break
            }
        }
        if (listenBookService.mTextLine.isEmpty()) {
            listenBookService.mTextLine.addAll(TextSplitUtils.split(listenBookService.mContent[0]))
        }
        listenBookService.mContent.removeAt(0)

        listenBookService.play()
    }
}

/*
 * Stand-in for the online voice engine (a cloud text-to-speech service the app's VIP voices come
 * from, which can't be had here): it keeps the voice and speed it is given, and its voices speak
 * through the service's system engine.
 */
package io.legado.app.service

class OnlineTts(private val service: ListenBookService) {

    var voiceType = 0
        private set
    var voiceSpeed = 0
        private set

    fun setOnlineVoiceType(type: Int) {
        voiceType = type
    }

    fun setOnlineVoiceSpeed(speed: Int) {
        voiceSpeed = speed
    }

    fun PausePlay() {
        service.sysTtsPause()
    }

    fun ResumePlay() {
        service.sysTtsResume()
    }
}

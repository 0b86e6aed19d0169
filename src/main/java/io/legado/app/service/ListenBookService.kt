package io.legado.app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The read-aloud service that TtsReadAloud sends its commands to. Only the state that its callers
 * read is here: whether it runs, is paused or is playing.
 */
class ListenBookService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private var run = false
        private var pause = false
        private var plays = false

        fun isRun(): Boolean = run

        fun isPause(): Boolean = pause

        fun isPlays(): Boolean = plays
    }
}

package io.legado.app.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val ioExecutor = Executors.newCachedThreadPool()
private val mainHandler = Handler(Looper.getMainLooper())

/** Runs the block off the main thread (database work). */
fun runOnIO(block: () -> Unit) {
    ioExecutor.execute(block)
}

/** Runs the block on the main thread: at once when already there, else posted to it. */
fun runOnUI(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        mainHandler.post(block)
    }
}

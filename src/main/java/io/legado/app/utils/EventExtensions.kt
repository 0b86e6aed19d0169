package io.legado.app.utils

import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus

/** Runs the block with each event posted under the key while the owner is active. */
inline fun <reified T> LifecycleOwner.observeEvent(key: String, noinline block: (T) -> Unit) {
    LiveEventBus.get(key, T::class.java).observe(this) { block(it) }
}

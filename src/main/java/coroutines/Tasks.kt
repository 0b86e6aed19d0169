package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The app-wide scope for work that outlives a screen. */
val GlobalTaskScope: CoroutineScope get() = GlobalScope

/** The dispatchers tasks run on. */
object TaskDispatchers {
    val main: CoroutineDispatcher get() = Dispatchers.Main
    val io: CoroutineDispatcher get() = Dispatchers.IO
}

fun CoroutineScope.launchTask(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    launch(dispatcher, block = block)

package runtime

import kotlin.coroutines.CoroutineContext

var context: CoroutineContext? = null

/**
 * Read on each access; falls back to the shared dispatcher while context is null.
 */
val dispatchContext: CoroutineContext get() = context ?: DefaultDispatcherHolder.dispatcher.coroutineContext

var thread: Thread? = null

/**
 * Compares the current thread with the dispatch thread, if one is set; a mismatch has no effect.
 */
fun checkIsMainDispatcherThread() {
    val custom = thread
    if (custom != null) {
        Thread.currentThread() == custom
    }
}

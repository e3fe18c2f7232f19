package runtime

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch

/**
 * Runs [block] in this context after [delayMillis], unless [lifetime] is already terminated.
 */
fun CoroutineContext.dispatch(
    delayMillis: Int,
    lifetime: Lifetime,
    block: () -> Unit
) {
    // Checked before launching, so a terminated lifetime never starts a coroutine; the delay
    // counts from launch.
    if (lifetime.isTerminated) return
    lifetime.launch(this, name = "Async dispatch") {
        delayFor(delayMillis)
        block()
    }
}

/*
 * Operators over Source. launchForEach runs a suspending action for each value in its own
 * coroutine under the given lifetime. throttle keeps per-subscription state in nextEmitTime and
 * isLaunched so emissions stay at least intervalMs apart. While a delayed emission is pending,
 * later values are dropped rather than queued. The static throttle just forwards to the extension.
 */
package runtime.reactive

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import runtime.instance

inline fun <T> Source<T>.launchForEach(
        lifetime: Lifetime, context: CoroutineContext,
        crossinline action: suspend (T) -> Unit
) {
    forEach({ v ->
        asyncWithLifetime(lifetime, context, null) { action(v) }
    }, lifetime)
}

fun <T> Source<T>.throttle(intervalMs: Long, context: CoroutineContext) = object : Source<T> {
    override fun forEach(action: (T) -> Unit, lifetime: Lifetime) {
        var nextEmitTime = 0L
        var isLaunched = false
        this@throttle.forEach({ x ->
            val current = instance.currentTimeMillis()
            if (!isLaunched) {
                // Time since the last emission. For example, with intervalMs 100, a last emission
                // at 1000 and a value at 1030, delay is 30, so the value is sent after 70 more ms.
                // nextEmitTime starts at 0, so the first value normally goes out at once.
                val delay = current - nextEmitTime
                if (delay < intervalMs) {
                    // Too soon after the last emission: deliver this value once the interval has passed
                    isLaunched = true
                    launchWithLifetime(lifetime, context, "Throttle source") {
                        val newDelay = intervalMs - delay
                        delayFor(newDelay.toInt())
                        if (lifetime.isTerminated) return@launchWithLifetime
                        try {
                            action(x)
                        } finally {
                            // The finally clears isLaunched even when the action throws, so later
                            // values can still be emitted.
                            val now = instance.currentTimeMillis()
                            nextEmitTime = now
                            isLaunched = false
                        }
                    }
                } else {
                    try {
                        action(x)
                    } finally {
                        nextEmitTime = current
                    }
                }
            }
        }, lifetime)
    }
}

/** The static form of [Source.throttle]. */
@JvmName("throttleOf")
fun <T> throttle(intervalMs: Long, context: CoroutineContext, source: Source<T>): Source<T> = source.throttle(intervalMs, context)

/*
 * Receiver-style shortcuts that hand the receiver's lifetime to the top-level asyncWithLifetime
 * and launchWithLifetime builders.
 */
package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Always uses the default start and no coroutine name; the block is noinline because it is passed
 * on, not called here.
 */
inline fun <T> Lifetime.asyncWithLifetime(context: CoroutineContext, noinline block: suspend CoroutineScope.() -> T): Deferred<T> =
        asyncWithLifetime(lifetime, context, null, CoroutineStart.DEFAULT, block)


fun Lifetimed.launchWithLifetime(context: CoroutineContext, name: String? = null, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> kotlin.Unit): Job {
    return launchWithLifetime(this.lifetime, context, name, start, block)
}

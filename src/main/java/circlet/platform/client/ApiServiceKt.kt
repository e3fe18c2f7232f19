/*
 * Builds call contexts from an API service's serialization registry and arena manager, and retries
 * suspending blocks that fail with retryable RPC errors. Between attempts it waits with jittered
 * exponential backoff, but any change in the transport's status ends the wait early.
 */
package circlet.platform.client

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.CallContextImpl
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.io.random.SecureRandom
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.RetryableRpcException
import runtime.reactive.Source
import runtime.uiDispatcher
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.sequences.sequence


fun createCallContext(service: ApiService): CallContextImpl =
    CallContextImpl(service.serializationRegistry, service.arenaManager)

@JvmName("createCallContextOnReceiver")
fun ApiService.createCallContext(): CallContextImpl = createCallContext(this)

fun KCircletClient.createCallContext(): CallContextImpl = createCallContext(apiService)

suspend fun <T> retryOnTimeout(
    lifetime: Lifetime,
    transport: Transport,
    retryOnTimeout: Boolean,
    block: suspend () -> T
): T {
    if (!retryOnTimeout) {
        return block()
    }

    // Yields about 100, 200, 400 … ms, each shifted by a random amount within ±25% of the base.
    // For example, a 400 ms base gives a value between 300 and 500. After 3200 the base would be
    // 6400, so it is clamped to 5000 from then on.
    val retryDelays = run {
        var currentDelay = 100 // start with 100ms delay
        val maxDelay = 5000
        val multiplier = 2.0
        val jitter = 0.5

        sequence {
            while (true) {
                val delay = currentDelay.toDouble()
                val jitterAmount = (SecureRandom.perThreadRandom.get().nextDouble() - 0.5) * delay * jitter
                val result = (delay + jitterAmount).toInt()
                yield(result)
                currentDelay = (currentDelay * multiplier).toInt()
                // The delay doubles up to the 5000 ms cap and stays there.
                if (currentDelay >= maxDelay) {
                    currentDelay = maxDelay
                }
            }
        }
    }.iterator()

    while (true) {
        try {
            return block()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            // Only retryable RPC errors loop, and there is no attempt limit. Every other error
            // propagates to the caller.
            if (ex !is RetryableRpcException) throw ex
            log.debug(ex)
            awaitOnUi(lifetime, transport.status.changes, retryDelays.next())
        }
    }
}

// Suspends until the source emits a change or the delay elapses, whichever comes first.
private suspend fun awaitOnUi(lifetime: Lifetime, changes: Source<*>, delayMs: Int) {
    suspendCancellableCoroutine<Unit> { cont ->
        val lt = lifetime.makeAsyncNestedOrTerminated()
        lt.add { cont.resume(Unit) }
        changes.forEach({ lt.terminate() }, lt)
        launchWithLifetime(lifetime, uiDispatcher) {
            delayFor(delayMs)
            lt.terminate()
        }
    }
}

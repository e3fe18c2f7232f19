package runtime.async

import libraries.coroutines.extra.delayFor

/**
 * Runs [block] up to [times] times (3 unless given) until it succeeds, waiting 100 ms before the second try and
 * twice as long before each later one; the last failure is rethrown. Cancellation is not retried.
 * A value of [liveness] during a wait ends that wait early.
 */
suspend fun <T> backoff(times: Int = 3, liveness: runtime.reactive.Source<Unit>? = null, block: suspend () -> T): T {
    var wait = 100
    repeat(times - 1) {
        try {
            return block()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            if (liveness == null) delayFor(wait) else awaitRetry(wait.toLong(), liveness)
            wait *= 2
        }
    }
    return block()
}

/** Runs [block] with the retries of [backoff]. */
suspend fun <T> backoffRetry(block: suspend () -> T): T = backoff(block = block)

private val backoffLogger = libraries.klogging.KLoggers.logger("runtime.async.backoffLoop")

/**
 * Runs [body] until it returns. A failure that [exceptionHandler] handles (any failure when it is
 * null) is logged, and [body] runs again after a wait that starts at 1 s and doubles up to 1 min;
 * a value of [retrySignal] that comes during the wait ends it and starts the waits over. A failure
 * that the handler leaves, and cancellation, end the loop with that exception.
 */
suspend fun backoffLoop(exceptionHandler: ExceptionHandler?, retrySignal: runtime.reactive.Source<Unit>?, body: suspend () -> Unit) {
    var times = 0
    var wait = 1000L
    while (true) {
        try {
            body()
            return
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Throwable) {
            times++
            if (exceptionHandler != null && !exceptionHandler.shouldHandle(times, e)) throw e
            backoffLogger.warn("Attempt $times failed, retrying in $wait ms", e)
        }
        wait = if (awaitRetry(wait, retrySignal)) 1000L else minOf(wait * 2, 60_000L)
    }
}

suspend fun handledBackoffLoop(retrySignal: runtime.reactive.Source<Unit>?, exceptionHandler: ExceptionHandler, body: suspend () -> Unit) =
    backoffLoop(exceptionHandler, retrySignal, body)

/**
 * Waits [millis], or less if [signal] fires after the wait began (a value delivered while
 * subscribing doesn't count); true when the signal ended the wait.
 */
private suspend fun awaitRetry(millis: Long, signal: runtime.reactive.Source<Unit>?): Boolean {
    if (signal == null) {
        kotlinx.coroutines.delay(millis)
        return false
    }
    val lifetime = libraries.coroutines.extra.LifetimeSource()
    val fired = kotlinx.coroutines.channels.Channel<Unit>(kotlinx.coroutines.channels.Channel.CONFLATED)
    var subscribed = false
    try {
        signal.forEach(lifetime) { if (subscribed) fired.trySend(Unit) }
        subscribed = true
        return kotlinx.coroutines.withTimeoutOrNull(millis) { fired.receive() } != null
    } finally {
        lifetime.terminate()
    }
}

/*
 * Helpers for consuming coroutine channels: an endless per-element loop, a launched variant tied
 * to a Lifetime, batched receives capped by size and time, and a mirror channel that keeps only
 * the newest element. The suspending forEach loop underlies both launchForEach and lastOnly.
 */
package libraries.coroutines.extra

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlin.coroutines.CoroutineContext

// Never returns normally: a channel closed without a cause ends in an error.
suspend fun <T> `forEach`(channel: ReceiveChannel<T>, block: suspend (T) -> Unit) {
    val iterator = channel.iterator()
    // hasNext suspends until an element arrives or the channel closes; a channel closed with a
    // cause rethrows that cause here instead of returning false.
    if (!iterator.hasNext()) {
        error("channel has been closed without a cause")
    }
    do {
        block(iterator.next())
    } while (iterator.hasNext())
    error("channel has been closed without a cause")
}

@JvmName("forEachElement")
suspend fun <T> ReceiveChannel<T>.forEach(block: suspend (T) -> Unit) = forEach(this, block)

fun <T> ReceiveChannel<T>.launchForEach(lifetime: Lifetime, context: CoroutineContext, block: suspend (T) -> Unit) : Job {
    return launchWithLifetime(lifetime, context, null) {
        forEach(this@launchForEach, block)
    }
}

fun <T> ReceiveChannel<T>.launchForeach(lifetime: Lifetime, context: CoroutineContext, block: suspend (T) -> Unit) : Job =
    launchForEach(lifetime, context, block)

fun <T> createUnlimitedChannel() : Channel<T> {
    return Channel(Channel.UNLIMITED)
}

private suspend inline fun <T> forEachBatchStep(batchSize: Int, channel: ReceiveChannel<T>, block: suspend (MutableList<T>) -> Unit, firstElement: T)
: Unit {
    val list = ArrayList<T>()
    var element : T? = firstElement
    do {
        @Suppress("UNCHECKED_CAST")
        list.add(element as T)
        if (list.size>=batchSize) { break }
        element = channel.tryReceive().getOrNull()
    } while (element != null)
    block(list)
}

suspend fun <T> ReceiveChannel<T>.receiveBatchWithTimeout(batchSize: Int, timeout: Long): MutableList<T> {
    val list = ArrayList<T>(batchSize)
    // On timeout the block is cancelled but elements already added stay in list, so a batch of 10
    // that got 3 before the deadline returns those 3.
    withTimeoutOrNull(timeout) {
        receiveBatch<T>(batchSize, list, this@receiveBatchWithTimeout)
    }
    return list
}

private suspend fun <T> receiveBatch(
    batchSize: Int, list: MutableList<T>,
    channel: ReceiveChannel<T>
) {
    try {
        for (i in 0..<batchSize) {
            list.add(channel.receive())
        }
    }
    catch (e: ClosedReceiveChannelException) {
        // Closing mid-batch ends the batch early; the close is only propagated when nothing was
        // received.
        if (list.isEmpty()) { throw e }
    }
}

fun <T : Any?> lastOnly(channel: ReceiveChannel<T>): Channel<T> {
    val result = Channel<T>(Channel.CONFLATED)
    // The source is drained on the caller's thread until its first suspension, and trySend into
    // the conflated channel replaces any unread element.
    GlobalScope.launch(Dispatchers.Unconfined) {
        forEach(channel) { result.trySend(it) }
    }
    return result
}

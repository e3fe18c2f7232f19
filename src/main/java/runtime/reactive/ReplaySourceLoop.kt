/*
 * Single consumer that serializes all replay traffic. It keeps the last replayCount items and
 * sends them to each new subscriber, then forwards every new item to all subscribers.
 */
package runtime.reactive

import kotlinx.coroutines.channels.Channel

private suspend fun <I> Channel<Message<I>>.replayLoop(replayCount: Int) {
    val storage = ArrayList<I>()
    val sinks = LinkedHashSet<Channel<I>>()
    for (message in this) {
        when (message) {
            is Message.Subscribe -> {
                sinks.add(message.channel)
                for (e in storage) {
                    // trySend results are ignored; the sink channels created by ReplaySourceSource
                    // are unlimited, so they accept every item.
                    message.channel.trySend(e)
                }
            }
            is Message.Item -> {
                // With replayCount 2 and stored [a, b], item c drops a and leaves [b, c].
                if (storage.size == replayCount) {
                    storage.removeAt(0)
                }
                storage.add(message.item)
                for (c in sinks) {
                    c.trySend(message.item)
                }
            }
            is Message.Unsubscribe -> {
                sinks.remove(message.channel)
            }
        }
    }
}

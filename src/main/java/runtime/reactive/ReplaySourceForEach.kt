/*
 * Subscribes sink to the replay loop, then suspends and runs callback for each item that arrives
 * in sink until the channel closes.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import kotlinx.coroutines.channels.Channel

internal suspend fun <T> Lifetime.replayForEach(
    messages: Channel<Message<T>>,
    sink: Channel<T>,
    callback: (T) -> Unit
) {
    if (isTerminated) return
    messages.send(Message.Subscribe(sink))
    for (o in sink) {
        callback(o)
    }
}

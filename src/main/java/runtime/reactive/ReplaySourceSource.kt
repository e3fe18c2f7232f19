/*
 * Each forEach call gets its own unlimited channel, subscribed in a lifetime-bound coroutine, and
 * sends Unsubscribe for that channel when the lifetime ends.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.onTerminate
import runtime.dispatcher

class ReplaySourceSource<T : Any> internal constructor(private val messages: Channel<Message<T>>) : Source<T> {
    override fun forEach(sink: (T) -> Unit, lifetime: Lifetime) {
        val inChannel = Channel<T>(Channel.UNLIMITED)
        // UNDISPATCHED begins sending Subscribe on the caller's thread before forEach returns.
        lifetime.launch(dispatcher(), start = CoroutineStart.UNDISPATCHED) {
            lifetime.replayForEach(messages, inChannel, sink)
        }
        lifetime.onTerminate {
            messages.trySend(Message.Unsubscribe(inChannel))
        }
    }

}

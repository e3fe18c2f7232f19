/*
 * Runs a suspending action for values taken from a channel and publishes its progress as an
 * ActionState property. After each action, the state becomes Completed only if the channel then
 * holds no queued values.
 */
package runtime.reactive

import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.lastOnly

open class Trigger<T>(
    source: Channel<T>,
    val action: suspend (value: T) -> Unit,
    keepLast: Boolean
) {
    val state = PropertyImpl<ActionState>(ActionState.Pending)
    val channel: Channel<T> = if (keepLast) lastOnly(source) else source

    open suspend fun invokeAction(value: T) {
        action.invoke(value)
        checkCompletion()
    }

    fun checkCompletion() {
        if (channel.isEmpty) {
            state.value = ActionState.Completed
        }
    }
}

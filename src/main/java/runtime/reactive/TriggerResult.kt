/*
 * A Trigger whose action reports a Result and reads channel values unfiltered, since keepLast is
 * false. A Failure sets the state to Failed with its throwable. A Success or a null result instead
 * checks completion, so the state becomes Completed only when nothing is queued.
 */
package runtime.reactive

import kotlinx.coroutines.channels.Channel

class TriggerResult<T>(
    channel: Channel<T>,
    private val resultAction: suspend (T) -> Result<*>?
) : Trigger<T>(channel, {}, false) {
    override suspend fun invokeAction(value: T) {
        val result = resultAction(value)
        if (result != null) {
            when (result) {
                is Result.Success<*> -> checkCompletion()
                is Result.Failure -> {
                    state.value = ActionState.Failed(result.throwable)
                }
            }
        } else {
            checkCompletion()
        }
    }
}

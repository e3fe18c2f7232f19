/*
 * Drives a Trigger from its channel inside a lifetime and adapts trackable functions into channel
 * senders. launchTrigger starts one coroutine that repeatedly receives a value, marks the state
 * InProgress and runs the action. It returns the state property at once, so callers observe
 * progress while the loop runs.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger("runtime/Trigger.kt")

fun <T> launchTrigger(
    channel: Channel<T>,
    lifetime: Lifetime,
    action: suspend (T) -> Unit
): PropertyImpl<ActionState> {
    val dispatcher = Dispatchers.Unconfined
    val trigger = Trigger(channel, action, true)
    // Minimum time each run stays in progress; none for this trigger
    val delayMillis: Int? = null

    // UNDISPATCHED on Unconfined runs the body on the caller's thread until its first suspension,
    // normally the first receive.
    lifetime.launch(dispatcher, "trigger", CoroutineStart.UNDISPATCHED) {
        if (!lifetime.isTerminated) {
            var value = trigger.channel.receive()
            while (true) {
                trigger.state.value = ActionState.InProgress

                var delayJob: Job? = null
                delayMillis?.let { millis ->
                    delayJob = launch(coroutineContext) {
                        delayFor(millis)
                    }
                }

                try {
                    trigger.invokeAction(value)
                } catch (t: Throwable) {
                    logger.error(t)
                    trigger.state.value = ActionState.Failed(t)
                } finally {
                    delayJob?.join()
                }

                // Termination is checked only between runs, so a run that has started is allowed
                // to finish first.
                if (lifetime.isTerminated) {
                    break
                }
                value = trigger.channel.receive()
            }
        }
    }

    return trigger.state
}

fun <T> ((XTrackable) -> T).eventChannel(channel: Channel<T>): suspend (XTrackableLifetimed, Boolean) -> Boolean = { lifetimed, value ->
    val event = this.invoke(lifetimed)
    if (value) {
        channel.trySend(event)
    }
    true
}

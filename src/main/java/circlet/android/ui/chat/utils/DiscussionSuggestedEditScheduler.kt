/*
 * Defers the suggested-edit state change: rather than calling the callback at once, it wraps a
 * DiscussionSuggestedEditAction and schedules it on backgroundExecutor.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.chats.DiscussionState
import circlet.android.runtime.ActionRunnable
import circlet.android.runtime.backgroundExecutor
import circlet.m2.message.M2MessageVMBase
import java.util.concurrent.TimeUnit
import libraries.coroutines.extra.Lifetime

class DiscussionSuggestedEditScheduler(val onStateChanged: (state: DiscussionState, lifetime: Lifetime) -> Unit, val message: M2MessageVMBase) : () -> Unit {
    override fun invoke() {
        val action = DiscussionSuggestedEditAction(onStateChanged, message)
        // The first run comes 100 ms after scheduling, and each later run 100 ms after the
        // previous one ends, on the executor's thread rather than the caller's.
        backgroundExecutor.scheduleWithFixedDelay(ActionRunnable(action, 1), 100, 100, TimeUnit.MILLISECONDS)
    }
}

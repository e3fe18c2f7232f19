// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import circlet.platform.api.Ref
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame for getNotifications on ProjectPackagesProxy; it keeps the Result it resumes
 * with plus a state label, and in state 1 returns the value cast to Ref.
 */
internal class GetNotificationsContinuation(val proxy: ProjectPackagesProxy, `$completion`: Continuation<Any?>) :
    ContinuationImpl(`$completion`) {
    var label: Int = 0

    /**
     * Starts as success(null) and is replaced by each resumed Result before being read.
     */
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        label = label or Int.MIN_VALUE
        val continuation: GetNotificationsContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // The flag bit is removed so the state can be compared as 0 or 1.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = GetNotificationsContinuation(proxy, this)
        }
        val outcome = continuation.result
        val state = continuation.label
        if (state == 0) {
            outcome.throwOnFailure()
            GetNotificationsResultLambda(proxy, null, null, null, null)
            continuation.label = 1
            throw NullPointerException()
        }
        // Only states 0 and 1 are defined; any other label raises IllegalStateException.
        if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Failures rethrow here; a success whose value is not a Ref fails with ClassCastException.
        outcome.throwOnFailure()
        return outcome.value as Ref<*>
    }
}

// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import circlet.platform.api.KotlinXDateTime
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame for getNextCleanupDateTime on ProjectPackagesProxy: it stores the resumed
 * Result and a state label and, in state 1, returns the value as a KotlinXDateTime.
 */
internal class GetNextCleanupDateTimeContinuation(
    val proxy: ProjectPackagesProxy,
    `$completion`: Continuation<Any?>) :
    ContinuationImpl(`$completion`) {
    var label: Int = 0

    /**
     * Overwritten on every resume before being read back through the selected continuation.
     */
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        label = label or Int.MIN_VALUE
        val continuation: GetNextCleanupDateTimeContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // Clearing the flag bit leaves 0 or 1 as the state compared below.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = GetNextCleanupDateTimeContinuation(proxy, this)
        }
        val outcome = continuation.result
        val state = continuation.label
        if (state == 0) {
            outcome.throwOnFailure()
            GetNextCleanupDateTimeResultLambda(proxy, null, null, null)
            continuation.label = 1
            throw NullPointerException()
        }
        // Any label other than 0 or 1 raises IllegalStateException.
        if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A failure rethrows here; a success must carry a KotlinXDateTime or the cast below throws
        // ClassCastException.
        outcome.throwOnFailure()
        return outcome.value as KotlinXDateTime
    }
}

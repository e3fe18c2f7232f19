// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation frame for the getFavoriteRepositories call on ProjectPackagesProxy: it records the
 * Result it is resumed with plus a state label, and once resumed in state 1 returns the delivered
 * value as a List.
 */
internal class GetFavoriteRepositoriesContinuation(val proxy: ProjectPackagesProxy, `$completion`: Continuation<Any?>) : ContinuationImpl(`$completion`) {
    var label: Int = 0
    /**
     * Starts as success(null) and is overwritten by each resumed Result before being read back
     * through the chosen continuation.
     */
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        label = label or Int.MIN_VALUE
        val continuation: GetFavoriteRepositoriesContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // Subtracting Int.MIN_VALUE clears the flag bit set just above, leaving the plain
            // state number, 0 or 1, for the checks below.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = GetFavoriteRepositoriesContinuation(proxy, this)
        }
        val outcome = continuation.result
        val state = continuation.label
        if (state == 0) {
            outcome.throwOnFailure()
            GetFavoriteRepositoriesResultLambda(proxy, null, null)
            continuation.label = 1
            throw NullPointerException()
        }
        // Only states 0 and 1 are defined; any other label raises IllegalStateException.
        if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A failed Result rethrows its exception here, so errors from the call reach the caller
        // rather than being cast.
        outcome.throwOnFailure()
        // A value that is not a List fails with ClassCastException.
        return outcome.value as List<*>
    }
}

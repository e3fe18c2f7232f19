// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import runtime.batch.Batch

/**
 * Continuation frame for the getLatestPackages call on ProjectPackagesProxy; it stores the Result
 * it resumes with and a state label, and in state 1 yields the value as a Batch.
 */
internal class GetLatestPackagesContinuation(val proxy: ProjectPackagesProxy, `$completion`: Continuation<Any?>) :
    ContinuationImpl(`$completion`) {
    var label: Int = 0

    /**
     * Replaced on every resume before being read back through the selected continuation.
     */
    var result: Result<Any?> = Result.success(null)
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        this.result = `$result`
        label = label or Int.MIN_VALUE
        val continuation: GetLatestPackagesContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // Removing the flag bit again leaves the bare state number to compare.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = GetLatestPackagesContinuation(proxy, this)
        }
        val outcome = continuation.result
        val state = continuation.label
        if (state == 0) {
            outcome.throwOnFailure()
            GetLatestPackagesResultLambda(proxy, null, null, null, null)
            continuation.label = 1
            throw NullPointerException()
        }
        // Only states 0 and 1 are defined; any other label raises IllegalStateException.
        if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        outcome.throwOnFailure()
        // The value must be a Batch; a failure Result has already thrown on the line above.
        return outcome.value as Batch<*>
    }
}

/*
 * Holds the suspended state of the delete-package call on the proxy. label tracks the step and
 * result the last value it was resumed with. invokeSuspend stores that value, continues on this
 * instance and dispatches. Step 0 prepares a DeletePackageResultLambda, and step 1 finishes with
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DeletePackageContinuation(val proxy: ProjectPackagesProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    private var label: Int = 0

    private var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        // The flag set above makes this instance resume in place
        val continuation: DeletePackageContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // Clears only the sign bit set above. For example, a label of 1 becomes -2147483647
            // and then 1 again.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = DeletePackageContinuation(proxy, this)
        }

        val outcome = continuation.result
        when (continuation.label) {
            0 -> {
                outcome.getOrThrow()
                DeletePackageResultLambda(proxy, null, null, null, null)
                continuation.label = 1
                throw NullPointerException()
            }
            1 -> {
                // A failed delete is rethrown here; a successful one yields no value, so Unit is
                // returned.
                outcome.getOrThrow()
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}

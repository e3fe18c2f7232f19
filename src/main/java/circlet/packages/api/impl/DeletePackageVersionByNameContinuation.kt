/*
 * Holds the suspended state of the delete-package-version-by-name call on the proxy. label tracks
 * progress and result holds the last resumed value. invokeSuspend records that value, continues on
 * this instance and dispatches on label. Step 0 sets up a DeletePackageVersionByNameResultLambda,
 * and step 1 completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DeletePackageVersionByNameContinuation(val proxy: ProjectPackagesProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    private var label: Int = 0

    private var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        // The flag set above makes this instance resume in place
        val continuation: DeletePackageVersionByNameContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // Removes the sign bit again. For example, label 0 becomes MIN_VALUE after the or
            // above, and subtracting MIN_VALUE gives 0.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = DeletePackageVersionByNameContinuation(proxy, this)
        }

        val outcome = continuation.result
        when (continuation.label) {
            0 -> {
                outcome.getOrThrow()
                DeletePackageVersionByNameResultLambda(proxy, null, null, null, null, null, null)
                continuation.label = 1
                throw NullPointerException()
            }
            1 -> {
                // A failure from the call is rethrown here; success carries no value.
                outcome.getOrThrow()
                return Unit
            }
            else -> {
                // Only steps 0 and 1 exist, so any other label is rejected.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}

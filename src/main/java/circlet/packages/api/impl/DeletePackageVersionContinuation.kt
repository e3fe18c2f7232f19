/*
 * Holds the suspended state of the delete-package-version call on the proxy. label records the
 * step and result the value of the last resume. invokeSuspend stores that value, continues on this
 * instance and dispatches. Step 0 prepares a DeletePackageVersionResultLambda, and step 1
 * completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class DeletePackageVersionContinuation(val proxy: ProjectPackagesProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    private var label: Int = 0

    private var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        // The flag set above makes this instance resume in place
        val continuation: DeletePackageVersionContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // Strips the sign bit set just above. For example, label 1 is -2147483647 after the or
            // and 1 again after the subtraction.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = DeletePackageVersionContinuation(proxy, this)
        }

        val outcome = continuation.result
        when (continuation.label) {
            0 -> {
                outcome.getOrThrow()
                DeletePackageVersionResultLambda(proxy, null, null, null, null, null)
                continuation.label = 1
                throw NullPointerException()
            }
            1 -> {
                // A failure from the call is rethrown; success has no value to pass on.
                outcome.getOrThrow()
                return Unit
            }
            else -> {
                // Any label other than 0 or 1 stops the resume.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}

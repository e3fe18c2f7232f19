/*
 * Holds the suspended state of the create-repository call on the proxy. label records how far the
 * call has got, and result keeps the value the call was last resumed with. Every resume passes
 * through invokeSuspend, which stores that value, picks the instance to continue on and dispatches
 * on label. Step 0 sets up a CreateRepositoryResultLambda for the request, and step 1 hands back
 * the resumed value as a Ref.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import circlet.platform.api.Ref
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CreateRepositoryContinuation(val proxy: ProjectPackagesProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    private var label: Int = 0

    /**
     * Starts as success(null) and is replaced on every resume before label is read.
     */
    private var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE

        // The flag set above makes this instance resume in place
        val continuation: CreateRepositoryContinuation
        if ((label and Int.MIN_VALUE) != 0) {
            // Subtracting MIN_VALUE clears only the sign bit. For example, a label of 1 becomes
            // -2147483647 after the or above and returns to 1 here, so the when below sees the
            // real step.
            label -= Int.MIN_VALUE
            continuation = this
        } else {
            continuation = CreateRepositoryContinuation(proxy, this)
        }

        val outcome = continuation.result
        when (continuation.label) {
            0 -> {
                outcome.getOrThrow()
                CreateRepositoryResultLambda(proxy, null, null, null, false, null, null, null, null, null)
                continuation.label = 1
                throw NullPointerException()
            }
            1 -> {
                // getOrThrow rethrows a failure the call resumed with; otherwise the response is
                // cast to a nullable Ref.
                return outcome.getOrThrow() as Ref?
            }
            else -> {
                // Only labels 0 and 1 are valid, so any other value stops the resume here.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}

/*
 * Function object that receives a cancellable continuation and wraps it in
 * AwaitContinuationLambda.
 */
package circlet.vm

import kotlinx.coroutines.CancellableContinuation

internal class AwaitLambda : Function1<CancellableContinuation<Any?>, Unit> {
public operator override fun invoke(cont: CancellableContinuation<Any?>) {
            AwaitContinuationLambda(cont)
            throw NullPointerException()
}
}

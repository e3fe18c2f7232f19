/*
 * Adapts a cancellable continuation into a one-argument function that resumes it with its
 * argument.
 */
package circlet.vm

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class AwaitContinuationLambda(
    private val cont: CancellableContinuation<Any?>
) : Function1<Any?, Unit> {
public operator override fun invoke(it: Any?) {
        cont.resume(it)
}
}

/*
 * Await condition that resumes with Unit once the given predicate accepts a received value.
 */
package runtime.reactive

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class AwaitTrue(private val predicate: (Any?) -> Boolean) : (Any?, Continuation<Unit>) -> Unit {
    override fun invoke(value: Any?, c: Continuation<Unit>) {
        if (predicate(value)) c.resume(Unit)
    }
}

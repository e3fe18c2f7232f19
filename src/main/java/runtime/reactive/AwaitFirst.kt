/*
 * Await condition that resumes the continuation with any value it receives, null included.
 */
package runtime.reactive

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private object AwaitFirst : (Any?, Continuation<Any?>) -> Unit {
    override fun invoke(value: Any?, c: Continuation<Any?>) {
        c.resume(value)
    }
}

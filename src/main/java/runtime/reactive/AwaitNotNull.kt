/*
 * Await condition that resumes the continuation with a received value only when it is non-null.
 */
package runtime.reactive

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private object AwaitNotNull : (Any?, Continuation<Any?>) -> Unit {
    override fun invoke(value: Any?, c: Continuation<Any?>) {
        if (value != null) c.resume(value)
    }
}

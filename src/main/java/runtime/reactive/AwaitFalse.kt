/*
 * Await condition that resumes with Unit only when the received flag is false.
 */
package runtime.reactive

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private object AwaitFalse : (Boolean, Continuation<Unit>) -> Unit {
    override fun invoke(value: Boolean, c: Continuation<Unit>) {
        if (!value) c.resume(Unit)
    }
}

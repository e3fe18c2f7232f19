/*
 * Await condition that resumes with Unit when a received value equals the stored one; the
 * parameter shadows the field, hence this.value.
 */
package runtime.reactive

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class AwaitValue(private val value: Any?) : (Any?, Continuation<Unit>) -> Unit {
    override fun invoke(value: Any?, c: Continuation<Unit>) {
        if (value == this.value) c.resume(Unit)
    }
}

/*
 * Splits a Triple into three arguments for the wrapped suspend function, in the same order
 * TripleMapper packs them, with the lifetime as receiver.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private class LoadTripleValue(private val function: suspend Lifetimed.(Any?, Any?, Any?) -> Any?) : suspend (Lifetimed, Triple<Any?, Any?, Any?>) -> Any? {
    override suspend fun invoke(p1: Lifetimed, p2: Triple<Any?, Any?, Any?>): Any? {
        return p1.function(p2.first, p2.second, p2.third)
    }
}

/*
 * Splits a Pair into two arguments and calls the wrapped suspend function with the lifetime as its
 * receiver.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private class LoadPairValue(private val function: suspend Lifetimed.(Any?, Any?) -> Any?) : suspend (Lifetimed, Pair<Any?, Any?>) -> Any? {
    override suspend fun invoke(p1: Lifetimed, p2: Pair<Any?, Any?>): Any? = p1.function(p2.first, p2.second)
}

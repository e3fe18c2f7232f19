/*
 * Unpacks a four-element list into the four arguments of the wrapped suspend function, with the
 * given lifetime as receiver.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private class LoadListValue(private val function: suspend Lifetimed.(Any?, Any?, Any?, Any?) -> Any?) : suspend (Lifetimed, List<Any?>) -> Any? {
    override suspend fun invoke(p1: Lifetimed, p2: List<Any?>): Any? {
        // A list with fewer than four elements throws here.
        return p1.function(p2[0], p2[1], p2[2], p2[3])
    }
}

/*
 * Adapts a receiver-only suspend loader to the two-argument form; the second argument is typed
 * Nothing?, so it can only be null.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private class LoadWithLifetimed(private val function: suspend Lifetimed.() -> Any?): suspend (Lifetimed, Nothing?) -> Any? {
    override suspend fun invoke(it: Lifetimed, ignored: Nothing?): Any? = function(it)
}

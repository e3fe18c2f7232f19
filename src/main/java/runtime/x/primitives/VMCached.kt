/*
 * Declares the lookup-or-create contract that VMCache implements; onCached defaults to null.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetimed

interface VMCached {
    fun <K: Any, V: Any> cachedOrElse(lifetimed: Lifetimed, key: K, onCached: ((Lifetimed, K, V) -> V)? = null, create: (Lifetimed, K) -> V): V
}

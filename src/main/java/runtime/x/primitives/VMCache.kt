/*
 * Keeps one value per key for each generation of an outer lifetime. A call with a different
 * lifetime from the last call turns the current map into the previous one. Each key requested
 * afterwards is then carried over from that map or created under a new lifetime source. Keys not
 * requested again are gone after the next switch.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

class VMCache: VMCached, Lifetimed {
    private var entries = mutableMapOf<Any?, Pair<LifetimeSource, Any?>>()
    private var previousEntries: Map<Any?, Pair<LifetimeSource, Any?>>? = null
    /**
     * Null until the first call, so that call always starts a generation.
     */
    private var currentLifetime: Lifetime? = null

    override val lifetime: Lifetime
        get() = throw NullPointerException()

    override fun <K: Any, V: Any> cachedOrElse(
        lifetimed: Lifetimed,
        key: K,
        onCached: ((Lifetimed, K, V) -> V)?,
        create: (Lifetimed, K) -> V,
    ): V {
        // A new outer lifetime starts a new generation; entries of the previous one may be reused
        if (currentLifetime != lifetimed.lifetime) {
            currentLifetime = lifetimed.lifetime
            previousEntries = entries
            entries = mutableMapOf()
        }

        // A carried-over entry keeps its original lifetime source and item.
        val pair = this.previousEntries?.get(key)?.apply {
            val (lifetimeSource, item) = this
            onCached?.invoke(lifetimeSource, key, item as V)
        } ?: run {
            val lifetimeSource = lifetimed.lifetime.makeAsyncNestedOrTerminated()

            Pair(
                lifetimeSource,
                create(lifetimeSource, key)
            )
        }
        // Storing every result in the current map, reused or new, is what lets it survive the next
        // switch.
        this.entries[key] = pair
        @Suppress("UNCHECKED_CAST")
        return pair.second as V
    }
}

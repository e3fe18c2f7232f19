/*
 * Gives a Lifetimed that caches a nested child of parentLifetime after the first read of lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeNested

// Creates the nested lifetime only on first access.
internal class LazyLifetimed(private val parentLifetime: Lifetime) : Lifetimed {
    /**
     * Null until lifetime is read; LazySequentialLifetimed checks it to see whether this instance
     * was used.
     */
    internal var lifetimeSource : LifetimeSource? = null

    override val lifetime : Lifetime
        get() {
            val ls = lifetimeSource ?: parentLifetime.makeNested().also {
                lifetimeSource = it
            }
            return ls
        }
}

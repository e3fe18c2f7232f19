package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

// Hands out a fresh lifetimed once the previous one has been used, terminating the previous one.
class LazySequentialLifetimed(val parentLifetime: Lifetime) {
    internal var cachedLifetimed : LazyLifetimed? = null

    val lifetimed: Lifetimed
        get() {
            var value = cachedLifetimed
            // A cached lifetimed is reused only while nobody has read its lifetime; once read, a
            // new one is made.
            if (value == null || value.lifetimeSource != null) {
                value = LazyLifetimed(parentLifetime).apply {
                    // The previous lifetime, if it was ever created, is aborted before the new one
                    // replaces it.
                    cachedLifetimed?.lifetimeSource?.let { it.abort() }
                    cachedLifetimed = this
                }
            }
            return value
        }
}

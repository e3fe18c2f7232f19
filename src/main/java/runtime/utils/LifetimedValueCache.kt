package runtime.utils

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed

/**
 * Cache of values created by the factory for a key and a key lifetime
 */
class LifetimedValueCache<K, V>(
    private val factory: (K, Lifetime) -> V,
    parentLifetime: Lifetime
) : Lifetimed {
    private val values = LifetimedValueMap<K, V>(parentLifetime)
    /**
     * The map's own lifetime is exposed, so ending the cache and ending the map are the same act.
     */
    private val lifetimeSource: Lifetime = values.lifetime

    fun get(key: K, keyLifetime: Lifetime): LifetimedValue<V> {
        return values.getOrCreate(key, keyLifetime, factory)
    }

    override val lifetime: Lifetime
        get() = lifetimeSource
}

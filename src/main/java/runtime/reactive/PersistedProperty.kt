/*
 * Keeps a mutable property in sync with a Persistence key. On creation it loads and parses the
 * stored value in a launched coroutine, then writes each new value back as its toString text.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatch
import runtime.persistence.Persistence

open class PersistedProperty<T>(
    lifetime: Lifetime,
    private val persistence: Persistence,
    private val key: String,
    val property: MutableProperty<T>,
    private val parse: (String) -> T
) {

    init {
        // restore the stored value, then write back every change
        lifetime.launch(dispatch()) {
            load()
        }
        property.forEach(lifetime) { newValue ->
            lifetime.launch(dispatch()) {
                persistence.putString(key, newValue.toString())
            }
        }
    }

    /**
     * Parse must accept the toString form that is written on change.
     */
    private suspend fun load() {
        persistence.getString(key)?.let { stored ->
            property.value = parse(stored)
        }
    }
}

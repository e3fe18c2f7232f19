/*
 * Persists an Int property. Unparsable stored text such as "12x" loads as 0.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyInt(
    lifetime: Lifetime,
    persistence: Persistence,
    key: String,
    property: MutableProperty<Int>
) : PersistedProperty<Int>(lifetime, persistence, key, property, { it.toIntOrNull() ?: 0 })

/*
 * Persists a Double property. Stored text that is not a number, such as "abc", loads as 0.0.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyDouble(
    lifetime: Lifetime,
    persistence: Persistence,
    key: String,
    property: MutableProperty<Double>
) : PersistedProperty<Double>(lifetime, persistence, key, property, { it.toDoubleOrNull() ?: 0.0 })

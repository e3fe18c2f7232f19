/*
 * Persists a String property, storing and restoring its text unchanged.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyString(
    lifetime: Lifetime,
    persistence: Persistence,
    key: String,
    property: MutableProperty<String>
) : PersistedProperty<String>(lifetime, persistence, key, property, { it })

/*
 * Persists a Boolean property. Stored text other than "true", ignoring case, loads as false.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence

class PersistedPropertyBoolean(
    lifetime: Lifetime,
    persistence: Persistence,
    key: String,
    property: MutableProperty<Boolean>
) : PersistedProperty<Boolean>(lifetime, persistence, key, property, { it.toBoolean() })

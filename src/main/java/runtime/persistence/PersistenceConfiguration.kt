/*
 * Tracks which persistence keys are enabled in a hash set; duplicate keys passed in collapse into
 * one entry.
 */
package runtime.persistence

class PersistenceConfiguration(vararg keys: PersistenceKey) {
    val keys = hashSetOf(*keys)
    fun contains(key: PersistenceKey) = keys.contains(key)

    fun isEnabled(key: PersistenceKey) = contains(key)

    companion object {
        val empty = PersistenceConfiguration()
    }
}

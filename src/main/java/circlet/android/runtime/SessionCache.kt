/*
 * Untyped in-memory map by string key; put overwrites, and get returns null when the key is
 * absent.
 */
package circlet.android.runtime

class SessionCache {
    private val entries = mutableMapOf<String, Any>()

    operator fun get(key: String): Any? = entries[key]

    fun put(obj: Any, key: String) {
        entries[key] = obj
    }

    fun remove(key: String) {
        entries.remove(key)
    }
}

/*
 * Calls the callbacks registered under a key with that key's value, which may be null.
 */
package runtime.persistence

class PersistenceListeners {
    val listeners = linkedMapOf<String, List<(String?) -> Unit>>()

    fun dispatchAll(data: List<Pair<String, String?>>) {
        data.forEach { (key, value) -> dispatch(key, value) }
    }

    fun dispatch(key: String, value: String?) {
        // Keys with no registered callbacks are skipped.
        listeners[key]?.forEach { it(value) }
    }
}

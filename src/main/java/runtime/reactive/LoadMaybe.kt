/*
 * Reads the string under key from persistence, giving Maybe.None if absent, else a deserialized
 * Just.
 */
package runtime.reactive

suspend fun <T : Any> PersistedVM.loadMaybe(key: String, deserialize: (String) -> T): Maybe<T> {
    val json = persistence.getString(key)
    return when {
        json != null -> Maybe.Just(deserialize(json))
        else -> Maybe.None
    }
}

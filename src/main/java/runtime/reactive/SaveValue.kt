/*
 * Serializes dto and stores the string under key in persistence.
 */
package runtime.reactive

suspend fun <T : Any> PersistedVM.saveValue(key: String, serialize: (T) -> String, dto: T) {
    persistence.putString(key, serialize(dto))
}

/*
 * Pairs a string key with a value cast, unchecked, to T.
 */
package circlet.settings

class VariantEntry<T>(
    val key: String,
    value: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    val value: T = value as T
}

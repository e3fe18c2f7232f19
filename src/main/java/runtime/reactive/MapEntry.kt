/*
 * A plain open key-value pair that implements the read-only Map.Entry.
 */
package runtime.reactive

internal open class MapEntry<K,V>(override val key: K, override val value: V): Map.Entry<K,V>

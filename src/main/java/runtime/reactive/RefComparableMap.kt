package runtime.reactive

/**
 * A map that equals another only when both wrap the same map instance; see RefComparableList.
 */
class RefComparableMap<K, out V>(val underlyingMap: Map<K, V>) : Map<K, V> by underlyingMap {
    override fun equals(other: Any?): Boolean = other is RefComparableMap<*, *> && other.underlyingMap === underlyingMap

    override fun hashCode(): Int = System.identityHashCode(underlyingMap)

    override fun toString(): String = underlyingMap.toString()
}

/** The same map type under the name of its list counterpart [RefComparableListImpl]. */
typealias RefComparableMapImpl<K, V> = RefComparableMap<K, V>

fun <K, V> Map<K, V>.refComparable(): RefComparableMap<K, V> = RefComparableMap(this)

fun <K, V> Map<K, V>.toRefComparableMap(): RefComparableMap<K, V> = RefComparableMap(this)

fun <K, V> Map<K, V>.toRefComparable(): RefComparableMap<K, V> = RefComparableMap(this)

/**
 * This property, passing a new map on only when its keys or the references of its values change; a new map
 * instance with the same entries keeps the last one.
 */
fun <K, V> Property<RefComparableMap<K, V>>.distinctByRefs(lifetime: libraries.coroutines.extra.Lifetime): Property<RefComparableMap<K, V>> {
    val result = PropertyImpl(value)
    changes.forEach(lifetime) { map ->
        val last = result.value
        val sameRefs = last.size == map.size && map.all { (key, item) -> last.containsKey(key) && last[key] === item }
        if (!sameRefs) result.value = map
    }
    return result
}

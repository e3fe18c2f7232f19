package runtime.reactive

/**
 * A map that equals another only when both wrap the same map instance; see RefComparableList.
 */
class RefComparableMap<K, out V>(val underlyingMap: Map<K, V>) : Map<K, V> by underlyingMap {
    override fun equals(other: Any?): Boolean = other is RefComparableMap<*, *> && other.underlyingMap === underlyingMap

    override fun hashCode(): Int = System.identityHashCode(underlyingMap)

    override fun toString(): String = underlyingMap.toString()
}

fun <K, V> Map<K, V>.refComparable(): RefComparableMap<K, V> = RefComparableMap(this)

fun <K, V> Map<K, V>.toRefComparableMap(): RefComparableMap<K, V> = RefComparableMap(this)

fun <K, V> Map<K, V>.toRefComparable(): RefComparableMap<K, V> = RefComparableMap(this)

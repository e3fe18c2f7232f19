package libraries.collections

/**
 * The entries whose value is not null, in this map's order.
 */
fun <K, V : Any> Map<out K, V?>.filterNotNullValues(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for ((key, value) in this) {
        if (value != null) result[key] = value
    }
    return result
}

fun <K, V> Map<out K, V>.toHashMap(): HashMap<K, V> = HashMap(this)

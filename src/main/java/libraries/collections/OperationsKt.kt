package libraries.collections

/**
 * A new list with [element] inserted before [index]; the given list is left unchanged.
 */
fun <T> insertAt(index: Int, element: T, list: List<T>): List<T> =
    ArrayList<T>(list.size + 1).apply {
        addAll(list)
        add(index, element)
    }

/**
 * The entries whose value is not null.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.asNotNull(): Map<K, V> = filterValues { it != null } as Map<K, V>

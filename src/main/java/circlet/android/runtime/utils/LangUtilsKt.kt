/*
 * Small list and map helpers: replacement in place by predicate, insertion checked against bounds,
 * and copying and indexed iteration over a LinkedHashMap in its iteration order.
 */
package circlet.android.runtime.utils

import java.util.function.BiConsumer
import libraries.collections.insertAt

/**
 * Only the first match is transformed; with no match the list is unchanged.
 */
fun <T> ArrayList<T>.replaceFirstMatching(predicate: (T) -> Boolean, transform: (T) -> T) {
    val index = indexOfFirst(predicate)
    if (index >= 0) {
        this[index] = transform(this[index])
    }
}

/**
 * Every match is replaced; with no match the list is unchanged.
 */
fun <T> MutableList<T>.replaceMatching(predicate: (T) -> Boolean, transform: (T) -> T) {
    for (index in indices) {
        if (predicate(this[index])) {
            this[index] = transform(this[index])
        }
    }
}

fun insertIfInBounds(index: Int, element: Any?, list: List<Any?>): List<Any?> {
    // The range stops at size - 1, so appending is refused: with three items, index 3 returns the
    // list as given, and an empty list is always returned as is.
    val isIndexInBounds = index in 0..(list.size - 1)
    return if (isIndexInBounds) insertAt(index, element, list) else list
}

/**
 * A new list with the item at [index] replaced by [element]; the given list is left unchanged.
 */
fun <T> replaceAt(index: Int, element: T, list: List<T>): List<T> =
    list.toMutableList().apply { set(index, element) }

/**
 * Stops at the first match; an empty list gives false.
 */
fun <T> List<T>.any(predicate: (T) -> Boolean): Boolean {
    for (item in this) {
        if (predicate(item)) return true
    }
    return false
}

/**
 * List values are deep-copied with deepCopyList; all other values are shared with the original
 * map.
 */
fun <K : Any, V : Any> LinkedHashMap<K, V>.copyMap(): LinkedHashMap<K, Any> =
    this.mapValuesTo(linkedMapOf()) { (_, value) ->
        if (value is List<*>) value.deepCopyList() else value
    }

// Copies nested lists recursively
fun List<*>.deepCopyList(): ArrayList<Any?> {
    return this.mapTo(arrayListOf()) { value ->
        if (value is List<*>) value.deepCopyList() else value
    }
}

fun <K, V> LinkedHashMap<K, V>.forEachIndexed(action: (Int, K, V) -> Unit) {
    var index = 0
    // The captured counter advances once per entry, so indices run 0, 1, 2 in the map's iteration
    // order.
    val biConsumer = BiConsumer<K, V> { k, v -> action(index++, k, v) }
    forEach(biConsumer)
}

/**
 * The ArrayList is presized to the map's size.
 */
fun <K, V> LinkedHashMap<K, V>.keysList(): ArrayList<K> =
    mapTo(ArrayList(size)) { it.key }

/*
 * Builds a MultiMap with insertion-ordered keys and a LinkedList per key.
 */
@file:JvmName("MultimapJVMKt")

package libraries.collections

import java.util.LinkedList

fun <K, V> linkedListMultiMap(): MultiMap<K, V> = MultiMap(LinkedHashMap()) {
	LinkedList<V>()
}

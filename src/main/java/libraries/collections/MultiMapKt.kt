/*
 * Builds MultiMap instances that differ only in the key map and in the collection created for each
 * key. The key map is LinkedHashMap for insertion order or HashMap, and each key gets an
 * ArrayList, HashSet, LinkedHashSet or LongHashSet.
 */
@file:JvmName("MultiMapKt")

package libraries.collections

import java.util.LinkedHashMap

fun <K, V>  arrayListLinkedMultiMap(): MultiMap<K, V> = MultiMap(LinkedHashMap()) {
	ArrayList<V>()
}

/**
 * The shared factory builds LinkedHashSet<Any?>, and the cast lets it serve any V; each call still
 * returns a new set.
 */
fun <K, V> linkedHashSet(): MultiMap<K, V> = MultiMap(LinkedHashMap(), linkedHashSetFactory as () -> MutableSet<V>)

fun <K, V> linkedHashSetMultiMap(): MultiMap<K, V> = linkedHashSet()

val hashSetFactory: () -> HashSet<Any?> = { HashSet() }

val linkedHashSetFactory: () -> LinkedHashSet<Any?> = { LinkedHashSet() }

fun <K, V> hashSetLinkedMultiMap(): MultiMap<K, V> = MultiMap(LinkedHashMap()) {
	HashSet<V>()
}

fun longLongArrayListLinkedMultiMap(): MultiMap<Long, Long> = MultiMap(LinkedHashMap()) {
	ArrayList<Long>()
}

fun longLongSetLinkedMultiMap(): MultiMap<Long, Long> = MultiMap(LinkedHashMap()) {
	LongHashSet(0)
}

fun longLongSetMultiHashMap(): MultiMap<Long, Long> = MultiMap(HashMap()) {
	LongHashSet(0)
}

/** An empty multimap with list values, keys kept in insertion order. */
fun <K, V> multiMapOf(): MultiMap<K, V> = arrayListLinkedMultiMap()

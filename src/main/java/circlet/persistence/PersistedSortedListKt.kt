package circlet.persistence

import java.util.Comparator

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("PersistedSortedList")

// like asList().binarySearch(index, list.size) but allows to return unhandled keys as negative
internal fun <T, K> List<T>.binarySearchBy(key: K, comparator: Comparator<K>, keyFn: (T) -> K): Int {
    val searchResult = binarySearch(0, size) { t: T ->
        comparator.compare(keyFn(t), key)
    }

    return when {
        searchResult >= 0 -> searchResult // element found exactly
        else -> {
            // Maps a miss to its insertion point, the index of the first element whose key is
            // greater than the key.
            val position = -searchResult - 1
            when {
                // A key greater than every element keeps the original negative result; for size 3
                // that is -4.
                position == size -> searchResult // position equals to size, no chance...
                else -> position // return position of key
            }
        }
    }
}

internal fun <T, K> List<T>.findSortedElement(key: K, comparator: Comparator<K>, keyFunction: (T) -> K): T? {
    // Only a non-negative offset can be read: an exact match, or the next greater element when the
    // key falls between elements.
    val cacheEntryOffset = binarySearchBy(key, comparator, keyFunction)
    when {
        cacheEntryOffset >= 0 -> {
            return getOrNull(cacheEntryOffset)
        }
        else -> return null
    }
}

package libraries.collections

/**
 * Table sizing and bucket choice for the chained long hash tables (LongHashMap, LongHashSet):
 * tables hold a power of two of buckets, so a bucket is the mixed hash masked by size - 1.
 */
internal object HashUtil {
    /** The smallest power of two that is at least [expectedSize] (and at least 1). */
    fun tableSize(expectedSize: Int): Int {
        var size = 1
        while (size < expectedSize) size = size shl 1
        return size
    }

    /** The bucket of [key] in a table of [tableSize] buckets whose mask is [mask]. */
    fun indexFor(tableSize: Int, mask: Int, key: Long): Int {
        val h = (key xor (key ushr 32)).toInt()
        return ((h xor (h ushr 16)) and mask) % tableSize
    }
}

/**
 * Sizing and hash mixing for the open-addressing LongOpenHashSet.
 */
internal object HashCommon {
    private const val LONG_PHI = -0x61c8864680b583ebL

    /** Spreads the bits of [x], so that keys that differ only in high bits land apart. */
    fun mix(x: Long): Long {
        var h = x * LONG_PHI
        h = h xor (h ushr 32)
        return h xor (h ushr 16)
    }

    /** The power-of-two table size that holds [expected] elements at load factor [f]. */
    fun arraySize(expected: Int, f: Float): Int {
        val needed = kotlin.math.ceil(expected / f).toLong().coerceAtLeast(2)
        require(needed <= (1 shl 30)) { "Too large ($expected expected elements with load factor $f)" }
        return tableSize(needed.toInt())
    }

    private fun tableSize(n: Int): Int = HashUtil.tableSize(n)
}

/** An iterator over the longs of a long collection that can remove the last one returned. */
interface MutableLongIterator : MutableIterator<Long>

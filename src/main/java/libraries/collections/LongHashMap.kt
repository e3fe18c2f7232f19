/*
 * Maps primitive long keys to values by separate chaining. Each bucket of table holds a singly
 * linked list of Entry nodes joined by next, and findEntry, put and remove all pick a bucket with
 * HashUtil.indexFor over the table length and mask. initTable runs from init to size the table and
 * set threshold. put prepends new entries and, once size passes threshold, raises threshold and
 * relinks every entry into a larger table. HashIterator walks buckets in index order and follows
 * each chain.
 */
package libraries.collections

class LongHashMap<V> : AbstractHashMap<Long, V>() {
    private val loadFactor = 1f

    /**
     * Shared zero-length placeholder that the init block replaces through initTable.
     */
    private var table = EMPTY_TABLE as Array<Entry<V>?>

    /**
     * put grows the table once size exceeds this count; initTable sets it to the requested size,
     * at least 4.
     */
    var threshold = 0

    /**
     * All-ones mask passed with the table length to HashUtil.indexFor, so it must be recomputed
     * whenever table is replaced.
     */
    var mask = 0

    init {
        initTable(0)
    }

    override fun containsKey(key: Long): Boolean {
        return findEntry(key) != null
    }

    override operator fun get(key: Long): V? {
        val entry = findEntry(key)

        return entry?.value
    }

    override fun getOrDefault(key: Long, defaultValue: V): V {
        return super.getOrDefault(key, defaultValue)
    }

    /**
     * Initializes the internal state of the hash map and configures it using the expected size.
     */
    override fun initTable(expectedSize: Int) {
        val size = expectedSize.coerceAtLeast(4)

        val actualSize = HashUtil.tableSize((size / loadFactor).toInt())

        table = arrayOfNulls(actualSize)
        // The mask is the smallest all-ones value covering actualSize - 1. For actualSize 4, the
        // value 3 has 30 leading zeros, which gives 2 bits and a mask of 3. For actualSize 5 the
        // mask is 7, and for 1 it is 0.
        val n = (1 shl when {
            actualSize <= 0 -> 0
            else -> Int.SIZE_BITS - actualSize.minus(1).countLeadingZeroBits()
        }) - 1
        threshold = size
        mask = n
        this.size = 0
    }

    fun findEntry(key: Long): Entry<V>? {
        val table = this.table

        var entry = table[HashUtil.indexFor(table.size, mask, key)]

        while (entry != null) {
            if (entry.key == key) {
                return entry
            }

            entry = entry.next
        }

        return null
    }

    override fun put(key: Long, value: V): V? {
        val table = this.table

        val index = HashUtil.indexFor(table.size, mask, key)

        var entry = table[index]

        while (entry != null) {
            if (entry.key == key) {
                val oldValue = entry.value
                entry.storedValue = value

                return oldValue
            }

            entry = entry.next
        }

        // New entries go at the head of the chain, so insertion needs no walk beyond the duplicate
        // check above.
        val newEntry = Entry(key, value).also {
            it.next = table[index]
        }

        table[index] = newEntry
        size++

        if (size > threshold) {
            // Grow the threshold by the golden ratio
            val newThreshold = (threshold * 1.618034f).toInt() + 4
            // Starting from the default threshold of 4, the first growth gives (4 *
            // 1.618034).toInt() + 4 = 10, and the next gives 20.
            val newTableSize = HashUtil.tableSize((newThreshold / loadFactor).toInt())

            threshold = newThreshold

            // Rehash only when the table size actually changes
            if (newTableSize != this.table.size) {
                // The iterator is obtained before this.table is swapped. An iterator that captures
                // the table when built, as HashIterator does, therefore still walks the old
                // buckets.
                val iterator = EntrySet().iterator()

                val newTable = arrayOfNulls<Entry<V>>(newTableSize)

                this.table = newTable

                val n = (1 shl when {
                    newTableSize <= 0 -> 0
                    else -> Int.SIZE_BITS - newTableSize.minus(1).countLeadingZeroBits()
                }) - 1

                mask = n

                while (iterator.hasNext()) {
                    val e = iterator.next() as Entry<V>

                    val index = HashUtil.indexFor(newTableSize, n, e.key)

                    // Overwriting e.next does not lose the old chain, because
                    // HashIterator.nextEntry stores e.next before returning e.
                    e.next = newTable[index]
                    newTable[index] = e
                }
            }
        }

        return null
    }

    override fun remove(key: Long): V? {
        val table = this.table

        val index = HashUtil.indexFor(table.size, mask, key)

        // An empty bucket means the key is absent. A head entry is unlinked by replacing the slot,
        // and a later one by bypassing it from prev.
        var entry: Entry<V>? = table[index] ?: return null

        if (entry!!.key == key) {
            table[index] = entry.next
        } else {
            var prev: Entry<V> = entry
            entry = entry.next

            while (entry != null) {
                if (entry.key == key) {
                    prev.next = entry.next
                    break
                }

                prev = entry
                entry = entry.next
            }

            if (entry == null) {
                return null
            }
        }

        size--
        return entry.value
    }

    override fun remove(key: Long, value: V): Boolean {
        return super.remove(key, value)
    }

    override fun getEntry(key: Any?): MutableMap.MutableEntry<Long, V>? {
        // Any Number key is narrowed to Long, so an Int 5 finds the entry stored under 5L. A null
        // or non-Number key fails the cast.
        val key = (key as Number).toLong()

        return findEntry(key)
    }

    override fun newEntryIterator(): AbstractHashMap<Long, V>.HashMapIterator {
        return HashIterator()
    }

    inner class HashIterator : HashMapIterator() {
        /**
         * Captured once, so replacing the map's table later does not change which buckets this
         * iterator walks.
         */
        val table = this@LongHashMap.table
        var index = 0
        var next: Entry<V>? = null
            set(value) {
                // Skip ahead to the next occupied bucket when the chain ends
                var next = value

                // index is left one past each bucket taken, so the next scan resumes after it.
                // Reaching table.size leaves next null and ends iteration.
                while (next == null && index < table.size) {
                    next = table[index]
                    index++
                }

                field = next
            }

        var current: MutableMap.MutableEntry<Long, V>? = null

        init {
            // next starts null, so this runs the setter with null and positions the iterator on
            // the first occupied bucket.
            next = next?.next
        }

        override fun hasNext2(): Boolean {
            return next != null
        }

        override fun nextEntry(): MutableMap.MutableEntry<Long, V> {
            val entry = next
            current = entry
            requireNotNull(entry)

            next = entry.next

            return entry
        }

        override fun remove2() {
            // current is cleared after removal, so a second remove2 without a nextEntry in between
            // fails requireNotNull.
            val entry = requireNotNull(current)
            this@LongHashMap.remove(entry.key)
            current = null
        }
    }

    /**
     * put overwrites storedValue in place, while setValue replaces it and returns the old value.
     * The key never changes.
     */
    class Entry<V>(override val key: Long, value: V) : MutableMap.MutableEntry<Long, V> {
        var next: Entry<V>? = null

        var storedValue: V = value

        override val value: V
            get() = storedValue

        override fun setValue(newValue: V): V {
            val oldValue = storedValue
            storedValue = newValue
            return oldValue
        }
    }

    companion object {
        private val EMPTY_TABLE = arrayOfNulls<Entry<*>>(0)
    }
}

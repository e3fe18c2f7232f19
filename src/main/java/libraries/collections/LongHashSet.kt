/*
 * Stores primitive long values in a chained hash table. Each bucket holds a linked list of Entry
 * nodes, and add, remove and contains pick one bucket with HashUtil.indexFor over the table length
 * and mask. add rejects duplicates, prepends new nodes and, once size passes threshold, raises
 * threshold and calls rehash, which relinks the existing nodes into a new array. Iterators
 * snapshot the table when built and skip empty buckets through the next setter. RehashIterator
 * returns the nodes themselves so that rehash can reuse them.
 */
package libraries.collections

class LongHashSet() : AbstractMutableSet<Long>(), MutableLongSet {
    private val loadFactor = 1f

    private var table = EMPTY_TABLE
    /**
     * add grows the table once size exceeds this count; the secondary constructor can raise it to
     * expectedSize.
     */
    private var threshold = 4
    private var mask = 0

    override var size = 0
        private set

    init {
        // (4 / 1f).toInt() is 4, so the default table is HashUtil.tableSize(4), which matches
        // threshold.
        val size = (4 / loadFactor).toInt().let(HashUtil::tableSize)
        table = arrayOfNulls(size)
        mask = (1 shl when {
            size <= 0 -> 0
            else -> Int.SIZE_BITS - size.minus(1).countLeadingZeroBits()
        }) - 1
    }

    /**
     * A set whose table is sized for [expectedSize] elements; the default table serves up to 4.
     */
    constructor(expectedSize: Int) : this() {
        // For an expectedSize of 4 or less the default table is kept. Otherwise the still-empty
        // set is rehashed straight to the larger size.
        if (expectedSize > threshold) {
            threshold = expectedSize
            rehash(HashUtil.tableSize((expectedSize / loadFactor).toInt()))
        }
    }

    class Entry(val key: Long, var next: Entry?) {}

    abstract inner class AbstractHashSetIterator<T> : MutableIterator<T> {
        /**
         * Snapshot taken at construction; rehash relies on it to keep walking the old buckets
         * after the field is replaced.
         */
        private val table = this@LongHashSet.table
        protected var next: Entry? = null
            set(value) {
                // Skip ahead to the next occupied bucket when the chain ends
                var next = value
                var i = index

                while (next == null && i < table.size) {
                    next = table[i]
                    i++
                }

                // Storing i one past the bucket just taken makes the next scan resume after it.
                index = i

                field = next
            }

        private var index = 0

        /**
         * Set on every next call, even one that fails, and cleared by remove. Calling remove
         * without a fresh successful next therefore fails requireNotNull.
         */
        protected var lastReturned: Entry? = null

        init {
            // next starts null, so this runs the setter and lands on the first occupied bucket.
            next = next?.next
        }

        override fun hasNext(): Boolean {
            return next != null
        }

        override fun remove() {
            val entry = requireNotNull(lastReturned)

            this@LongHashSet.remove(entry.key)
            lastReturned = null
        }
    }

    protected inner class HashSetIterator : AbstractHashSetIterator<Long>(), MutableLongIterator {
        override fun next(): Long {
            val entry = next

            lastReturned = entry
            if (entry == null) {
                throw NoSuchElementException()
            }
            // Advancing before returning keeps the iteration intact when the caller removes or
            // relinks this entry.
            next = entry.next
            return entry.key
        }
    }

    // Iterates the entries themselves so they can be relinked into a new table
    protected inner class RehashIterator: AbstractHashSetIterator<Entry>() {
        override fun next(): Entry {
            val entry = next

            lastReturned = entry
            if (entry == null) {
                throw NoSuchElementException()
            }
            next = entry.next
            return entry
        }
    }

    override fun iterator(): MutableIterator<Long> {
        return HashSetIterator()
    }

    override fun add(element: Long): Boolean {
        val index = HashUtil.indexFor(table.size, mask, element)

        var entry = table[index]

        while (entry != null) {
            if (entry.key == element) {
                // A duplicate leaves both the set and size unchanged.
                return false
            }

            entry = entry.next
        }

        table[index] = Entry(element, table[index])
        size++

        if (size > threshold) {
            // From the default of 4 this gives 10, then 20, because 4 * 1.618034 truncates to 6
            // and 10 * 1.618034 truncates to 16.
            val newThreshold = (threshold * 1.618034f).toInt() + 4
            val newTableSize = HashUtil.tableSize((newThreshold / loadFactor).toInt())

            threshold = newThreshold

            if (newTableSize != table.size) {
                rehash(newTableSize)
            }
        }

        return true
    }

    override fun remove(element: Long): Boolean {
        val index = HashUtil.indexFor(table.size, mask, element)

        // An empty bucket means the element is absent. The head node is unlinked by replacing the
        // slot, and later nodes by bypassing them from prev.
        var entry: Entry? = table[index] ?: return false

        if (entry!!.key == element) {
            table[index] = entry.next
        } else {
            var prev: Entry = entry
            entry = entry.next

            while (entry != null) {
                if (entry.key == element) {
                    prev.next = entry.next
                    break
                }

                prev = entry
                entry = entry.next
            }

            if (entry == null) {
                return false
            }
        }

        size--

        return true
    }

    override fun contains(element: Long): Boolean {
        var entry = table[HashUtil.indexFor(table.size, mask, element)]

        while (entry != null) {
            if (entry.key == element) {
                return true
            }

            entry = entry.next
        }

        return false
    }

    private fun rehash(newSize: Int) {
        // Created before table is replaced, so it walks the old buckets.
        val iterator = RehashIterator()

        table = arrayOfNulls(newSize)
        mask = (1 shl when {
            newSize <= 0 -> 0
            else -> Int.SIZE_BITS - newSize.minus(1).countLeadingZeroBits()
        }) - 1

        val newTable = table

        while (iterator.hasNext()) {
            val entry = iterator.next()

            val index = HashUtil.indexFor(newSize, mask, entry.key)

            // Reusing the node is safe for the walk because RehashIterator already stored its
            // successor.
            entry.next = newTable[index]
            newTable[index] = entry
        }
    }

    companion object {
        // Initialize empty table to avoid allocations
        private val EMPTY_TABLE = arrayOfNulls<Entry>(0)
    }
}

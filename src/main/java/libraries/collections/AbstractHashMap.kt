package libraries.collections

/**
 * Base of the hash maps of this package: a subclass keeps [size] and its table, finds entries by
 * key ([getEntry]) and walks them with [newEntryIterator]; the map views build on those.
 */
abstract class AbstractHashMap<K, V> : AbstractMutableMap<K, V>() {
    override var size: Int = 0
        protected set

    /** Sets up an empty table sized for [expectedSize] entries. */
    protected abstract fun initTable(expectedSize: Int)

    abstract fun getEntry(key: Any?): MutableMap.MutableEntry<K, V>?

    protected abstract fun newEntryIterator(): HashMapIterator

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = EntrySet()

    override fun clear() {
        initTable(0)
    }

    /** The entries of the map; removing one removes it from the map. */
    inner class EntrySet : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
        override val size: Int
            get() = this@AbstractHashMap.size

        override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = newEntryIterator()

        override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

        override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
            getEntry(element.key)?.let { it.value == element.value } ?: false
    }

    /** Walks the entries through [hasNext2], [nextEntry] and [remove2] of a subclass. */
    abstract inner class HashMapIterator : MutableIterator<MutableMap.MutableEntry<K, V>> {
        protected abstract fun hasNext2(): Boolean
        protected abstract fun nextEntry(): MutableMap.MutableEntry<K, V>
        protected abstract fun remove2()

        override fun hasNext(): Boolean = hasNext2()

        override fun next(): MutableMap.MutableEntry<K, V> {
            if (!hasNext2()) throw NoSuchElementException()
            return nextEntry()
        }

        override fun remove() = remove2()
    }
}

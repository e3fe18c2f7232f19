package libraries.collections

import kotlin.math.ceil

/**
 * Open addressing set using linear probing. The value 0 marks an empty slot, so the element 0 is
 * tracked separately by containsNull in the extra slot key[n].
 */
open class LongOpenHashSet : AbstractMutableSet<Long>(), MutableLongSet {
    final override var size = 0
        private set

    private val loadFactor = DEFAULT_LOAD_FACTOR

    private var key: LongArray
    private var n: Int
    private var mask: Int
    private var containsNull = false
    private var minN: Int
    private var maxFill: Int

    init {
        // A load factor of 1 or more would let the table fill up, and the probe loops rely on
        // finding an empty slot.
        require(loadFactor > 0f && loadFactor < 1f) { "Load factor must be greater than 0 and smaller than 1" }
        require((DEFAULT_INITIAL_SIZE >= 0)) { "The expected number of elements must not be negative" }

        n = HashCommon.arraySize(DEFAULT_INITIAL_SIZE, loadFactor)
        minN = n
        mask = n - 1
        // The limit is capped at mask so that at least one slot stays empty. For example, with n =
        // 16 the limit is ceil(12.0) = 12.
        maxFill = (ceil((n.toDouble() * loadFactor))).toInt().run { if (this <= mask) this else mask }
        // Length n + 1, with the last slot reserved for the zero key and always holding 0.
        key = LongArray(n + 1)
    }

    override fun add(element: Long): Boolean {
        if (element != 0L) {
            val key = key
            var pos = HashCommon.mix(element).toInt() and mask
            var curr: Long
            // The starting point.
            if ((key[pos]
                    .also { curr = it }) != 0L
            ) {
                if (curr == element) {
                    return false
                } else {
                    // There's always an unused entry.
                    while ((key[(pos + 1 and mask).also { pos = it }]
                            .also { curr = it }) != 0L
                    ) {
                        if (curr == element) {
                            return false
                        }
                    }
                }
            }
            key[pos] = element
        } else {
            if (containsNull) {
                return false
            }
            containsNull = true
        }
        // The comparison uses the size before the increment. Growth happens when the new count
        // exceeds maxFill.
        if (size++ >= maxFill) {
            rehash(HashCommon.arraySize(size + 1, loadFactor))
        }
        return true
    }

    override fun clear() {
        if (size == 0) {
            return
        }
        size = 0
        containsNull = false
        // This clears every slot, including key[n]. The table length is kept and not shrunk.
        key.fill(0)
    }

    /**
     * Type-specific membership test on unboxed data.
     *
     * @param element the element to search for.
     * @return true if the set contains the element.
     */
    override fun contains(element: Long): Boolean {
        if (element == 0L) {
            return containsNull
        }
        val key = key
        var pos = HashCommon.mix(element).toInt() and mask
        var curr: Long
        // The starting point.
        if ((key[pos].also { curr = it }) == 0L) {
            return false
        }
        if (element == curr) {
            return true
        }
        // There's always an unused entry.
        while ((key[++pos and mask].also { curr = it }) != 0L) {
            if (element == curr) {
                return true
            }
        }
        return false
    }

    /**
     * Resizes the set.
     *
     * @param newN the new size
     */
    protected fun rehash(newN: Int) {
        val key = key
        val mask = newN - 1

        val newKey = LongArray(newN + 1)
        // Scans downward from n - 1, so key[n] is not copied. Its value is 0 either way and
        // containsNull is unchanged.
        var i = n
        // Only non-zero keys are counted, which ensures the inner skip loop always finds one and
        // never runs below index 0.
        var j = realSize()

        while (j-- != 0) {
            while (key[--i] == 0L);
            var pos = HashCommon.mix(key[i]).toInt() and mask
            // Linear probing into the new array, which always has a free slot because the caller
            // sizes it with arraySize.
            if (newKey[pos] != 0L) while (newKey[(pos + 1 and mask).also { pos = it }] != 0L);
            newKey[pos] = key[i]
        }

        n = newN
        this.mask = mask
        maxFill = (ceil((n.toDouble() * loadFactor))).toInt().run { if (this <= mask) this else mask }

        this.key = newKey
    }

    /** Returns the actual number of stored elements.  */
    private fun realSize(): Int {
        // The zero key is counted in size but not stored among the probed slots.
        return if (containsNull) size - 1 else size
    }

    /**
     * Deletion by backward shift. Later entries in the cluster are moved into the gap so probe
     * chains stay unbroken without tombstones.
     */
    private fun shiftKeys(pos: Int) {
        var pos = pos
        // Shift entries with the same hash.
        var last: Int
        var slot: Int
        var curr: Long
        val key = key
        while (true) {
            last = pos
            pos = last + 1 and mask
            while (true) {
                if ((key[pos].also { curr = it }) == 0L) {
                    key[last] = 0L
                    return
                }
                slot = HashCommon.mix(curr).toInt() and mask
                // The entry must stay where it is if its home slot lies cyclically within (last,
                // pos], because moving it to last would put it before its home slot.
                if (if (last <= pos) last >= slot || slot > pos else last >= slot && slot > pos) break
                pos = pos + 1 and mask
            }
            key[last] = curr
        }
    }

    private inner class SetIterator : MutableLongIterator {
        override fun hasNext(): Boolean {
            return remaining != 0
        }

        override fun next(): Long {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            remaining--
            if (!returnNullKey) {
                val key = key
                while (true) { // We are just enumerating elements from the array
                    // Iteration runs from high to low indices, so every index above pos has
                    // already been returned.
                    pos--
                    if (pos < 0) {
                        // Continue with the elements that wrapped around because of removals
                        last = Integer.MIN_VALUE
                        // A negative pos indexes wrapped, for example pos -1 gives wrapped[0].
                        return wrapped!![-pos - 1]
                    }
                    if (key[pos] != 0L) return key[pos.also { last = it }]
                }
            } else {
                returnNullKey = false
                // The zero key is returned first. last = n marks it for remove.
                return this@LongOpenHashSet.key[n.also { last = it }]
            }
        }

        override fun remove() {
            check(last != -1)
            if (last == n) {
                containsNull = false
                key[n] = 0L
            } else if (pos >= 0) {
                var last2: Int
                var slot: Int
                var curr: Long
                val key = key
                while (true) {
                    last2 = last
                    last = last2 + 1 and mask
                    while (true) {
                        if ((key[last].also { curr = it }) == 0L) {
                            key[last2] = 0L
                            size--
                            last = -1
                            return
                        }
                        slot = HashCommon.mix(curr).toInt() and mask
                        // This uses the same cyclic test as shiftKeys, with last2 as the gap and
                        // last as the candidate.
                        if (if (last2 <= last) last2 >= slot || slot > last else last2 >= slot && slot > last) break
                        last = last + 1 and mask
                    }
                    // If the moved entry came from a lower index, it now lands above pos. The
                    // downward scan would miss it, so it is recorded in wrapped to be returned
                    // later.
                    if (last < last2) {
                        // Did we wrap around?
                        if (wrapped == null) {
                            wrapped = ArrayList(2)
                        }
                        wrapped!!.add(key[last])
                    }
                    key[last2] = curr
                }
            } else {
                // An element from wrapped no longer sits at a known slot, so it is removed by
                // value through the set.
                this@LongOpenHashSet.remove(wrapped!![-pos - 1]) // Remove the element last retrieved from the wrapped list
                last = -1
                return
            }
            // This prevents a second remove for the same element.
            last = -1 // You can no longer remove this entry.
            size--
        }

        /** The current index in the key array, counting down; negative values index into [wrapped].  */
        private var pos: Int

        /**
         * The index of the last returned entry, [n] for the zero key,
         * Integer.MIN_VALUE for an element taken from [wrapped],
         * or -1 if there is nothing to remove.
         */
        private var last: Int
        /**
         * A downward counter measuring how many entries must still be returned.
         */
        private var remaining: Int
        /**
         * Whether the zero key still has to be returned.
         */
        var returnNullKey: Boolean
        /**
         * A lazily allocated list containing elements that have wrapped around
         * the table because of removals.
         */
        var wrapped: ArrayList<Long>? = null

        init {
            pos = n
            last = -1
            remaining = size
            returnNullKey = containsNull
        }
    }

    /**
     * Returns a type-specific iterator on the elements of this collection.
     *
     * @return a type-specific iterator on the elements of this collection.
     */
    override fun iterator(): MutableIterator<Long> {
        return SetIterator()
    }

    override fun remove(element: Long): Boolean {
        if (element == 0L) {
            if (containsNull) {
                containsNull = false
                key[n] = 0L
                size--
                if (n > minN && size < maxFill / 4 && n > DEFAULT_INITIAL_SIZE) rehash(n / 2)
                return true
            } else {
                return false
            }
        } else {
            var pos: Int
            val key = key
            var curr: Long
            // The starting point.
            if ((key[HashCommon.mix(element).toInt() and mask].also { curr = it }) == 0L) {
                return false
            }
            if (element == curr) {
                // Found at its home slot, so the cluster after it is shifted back into the gap.
                shiftKeys(HashCommon.mix(element).toInt() and mask)
                size--
                if (n > minN && size < maxFill / 4 && n > DEFAULT_INITIAL_SIZE) rehash(n / 2)
                return true
            }
            pos = HashCommon.mix(element).toInt() and mask
            // There's always an unused entry.
            while ((key[(pos + 1 and mask).also { pos = it }].also { curr = it }) != 0L) {
                if (element == curr) {
                    shiftKeys(pos)
                    size--
                    if (n > minN && size < maxFill / 4 && n > DEFAULT_INITIAL_SIZE) rehash(n / 2)
                    return true
                }
            }
            return false
        }
    }

    override fun isEmpty(): Boolean {
        return size == 0
    }

    companion object {
        const val DEFAULT_INITIAL_SIZE: Int = 16

        const val DEFAULT_LOAD_FACTOR: Float = .75f
    }
}

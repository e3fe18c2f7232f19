/*
 * Answers range queries over a sorted collection stored as blocks, each listed with an id and its
 * max row. Each query fetches the block list from persistence and binary-searches the block maxima
 * to pick a starting block. readSequence then loads blocks one by one and keeps rows past the key
 * until the limit is reached.
 */
package circlet.persistence

class PersistedSortedList<T : Any>(val comparator: Comparator<T>, val persistence: SortedListPersistence<T>) {

    val stats = persistence.stats

    /**
     * Binary search over block maxima, so the list must be sorted ascending by max under
     * comparator. A null key picks the last block, and a key equal to no max yields the negative
     * -(insertionPoint)-1.
     */
    fun indexOfBlockByKey(key: T?, list: List<PersistedSortedListBlock<T>>) = when {
        key == null -> list.lastIndex
        else -> list.binarySearchBy(key, comparator) { it.max }
    }

    /**
     * The block that holds or would hold the key: the first whose max is not below it, or null
     * when the key is above every block.
     */
    fun blockByKey(list: List<PersistedSortedListBlock<T>>, key: T): PersistedSortedListBlock<T>? =
        list.findSortedElement(key, comparator) { it.max }

    // Walks the blocks from the given index and collects rows once the first row past the key has been reached.
    suspend fun readSequence(
        list: List<PersistedSortedListBlock<T>>,
        index: Int,
        key: T?,
        limit: Int,
        inclusive: Boolean = false,
        reversed: Boolean = false
    ) = ArrayList<T>().let { result ->
        var i = if (index < 0 && reversed) list.lastIndex else index
        val step = if (reversed) -1 else 1
        // A null key accepts every row. Once found is true it stays true, because rows are sorted
        // and every later row also qualifies.
        var found = key == null
        while (result.size < limit && i in list.indices) {
            val block = persistence.readBlock(list[i].id)
            // Every block read here must carry rows, and null rows throw NullPointerException.
            val rows = block.rows!!
            var j = if (reversed) rows.lastIndex else 0
            while (result.size < limit && j in rows.indices) {
                val row = rows[j]
                // Example, reversed and inclusive with rows [1,3,5] and key 3: 5 is skipped, then
                // 3 and 1 are taken, and the final reverse gives [1,3].
                found = found || key != null && when {
                    reversed && inclusive -> comparator.compare(row, key) <= 0
                    reversed -> comparator.compare(row, key) < 0
                    inclusive -> comparator.compare(row, key) >= 0
                    else -> comparator.compare(row, key) > 0
                }
                if (found) result += row
                j += step
            }
            i += step
        }
        // Reversed scans collect rows in descending order, so this restores ascending order.
        if (reversed) result.reverse()
        result.toList()
    }

    suspend fun greaterThan(key: T?, limit: Int): List<T> {
        val list = persistence.getBlocks()
        val index = indexOfBlockByKey(key, list)
        return readSequence(list, index, key, limit)
    }

    suspend fun greaterThanOrEqual(key: T?, limit: Int): List<T> {
        val list = persistence.getBlocks()
        val index = indexOfBlockByKey(key, list)
        return readSequence(list, index, key, limit, inclusive = true)
    }

    suspend fun lessThan(key: T?, limit: Int): List<T> {
        val list = persistence.getBlocks()
        val index = indexOfBlockByKey(key, list)
        return readSequence(list, index, key, limit, reversed = true)
    }

    suspend fun lessThanOrEqual(key: T?, limit: Int): List<T> {
        val list = persistence.getBlocks()
        val index = indexOfBlockByKey(key, list)
        return readSequence(list, index, key, limit, inclusive = true, reversed = true)
    }

    /**
     * Uses block metadata only, while min must load the first block's rows.
     */
    suspend fun max(): Any? = persistence.getBlocks().lastOrNull()?.max

    suspend fun min(): Any? = persistence.getBlocks().firstOrNull()?.id?.let { persistence.readBlock(it).rows?.firstOrNull() }
}

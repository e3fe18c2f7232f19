/*
 * Batches inserts and removals against a sorted list stored as blocks, then works out a new block
 * layout and persists it. insert and remove find each item's block through list.blockByKey, load
 * that block once into a BlockForUpdate and record edits there; items with no block gather under
 * the null key. getOrCalculateResult rebuilds the edited blocks, splits oversized ones, merges
 * small neighbours and caches the outcome. Callers must run updateBlocks, then updateBlockMeta,
 * then deleteUnusedBlocks, and the two flags enforce that order.
 */
package circlet.persistence

import libraries.io.random.Random

class PersistedSortedListUpdater<T : Any, K : Any>(
    private val list: PersistedSortedList<T>,
    private val maxBlockSize: Int,
    private val listBlocks: List<PersistedSortedListBlock<T>>,
    private val keyFunction: (T) -> K
) {

    private var blocksUpdated: Boolean = false
    private var blockMetaUpdated: Boolean = false

    inner class ListUpdateResult(
        val addedIds: Set<String>,
        val removedIds: Set<String>,
        val listBlocks: List<PersistedSortedListBlock<T>>
    )

    /**
     * Pending edits per block id, in the order they were first touched; the null key holds items
     * that blockByKey placed in no block.
     */
    private val blockUpdates: LinkedHashMap<String?, BlockForUpdate<T, K>> = linkedMapOf()
    /**
     * Once set, it is returned unchanged, so edits made after the first calculation are not
     * reflected.
     */
    private var cachedResult: ListUpdateResult? = null

    suspend fun insert(item: T) {
        val block = list.blockByKey(listBlocks, item)
        val blockUpdate = getBlockForUpdate(block?.id)
        blockUpdate.update(item)
    }

    suspend fun remove(item: T) {
        val block = list.blockByKey(listBlocks, item)
        val blockUpdate = getBlockForUpdate(block?.id)
        blockUpdate.remove(item)
    }

    /**
     * Writes only blocks whose ids are new in the result; createBlock always attaches rows, so
     * every rebuilt block is written.
     */
    suspend fun updateBlocks() {
        val result = getOrCalculateResult()

        for (block in result.listBlocks) {
            if (block.id in result.addedIds) {
                if (block.rows != null) {
                    list.persistence.writeBlock(block)
                }
            }
        }

        blocksUpdated = true
    }

    suspend fun updateBlockMeta() {
        if (!blocksUpdated) {
            error("Blocks must be written first")
        }

        list.persistence.writeBlocksMeta(getOrCalculateResult().listBlocks)
        blockMetaUpdated = true
    }

    suspend fun deleteUnusedBlocks() {
        if (!blockMetaUpdated) {
            error("Block meta should be updated before deleting unused blocks")
        }

        for (remId in getOrCalculateResult().removedIds) {
            list.persistence.deleteBlock(remId)
        }
    }

    private suspend fun getOrCalculateResult(): ListUpdateResult {
        if (cachedResult != null)
            return cachedResult!!

        // Blocks whose edits had no net effect keep their ids and are neither rewritten nor
        // deleted.
        blockUpdates.entries.removeAll { (_, v) -> !v.changed }

        val blocks = listBlocks.toMutableList()

        // newly added items
        blockUpdates[null]?.apply { blocks.add(createBlock(rows.values.toList())) }

        val blockIt = blocks.listIterator()
        while (blockIt.hasNext()) {
            val b1 = blockIt.next()
            val b2 = blocks.getOrNull(blockIt.nextIndex())

            val blockUpdate = blockUpdates[b1.id]

            // The when cases are checked in order, so a block with pending edits is never split or
            // merged before it has been rebuilt.
            when {
                blockUpdate != null && blockUpdate.rows.isEmpty() -> blockIt.remove()

                // block has been updated
                blockUpdate != null -> {
                    val newBlock = createBlock(blockUpdate.rows.values)
                    blockIt.set(newBlock)
                    // Steps back so the next iteration returns the rebuilt block, which can then
                    // be split or merged.
                    blockIt.previous()
                }

                b1.size > maxBlockSize -> {
                    // use the loaded rows if present, otherwise read the block
                    val oldB : PersistedSortedListBlock<T>  = b1.takeIf { it.rows != null } ?: list.persistence.readBlock(b1.id)
                    val oldBRows = oldB.rows!!
                    // With size 5, mid is 2, so the first half keeps rows 0 to 1 and the second
                    // half keeps rows 2 to 4.
                    val mid = b1.size / 2

                    // No split happens when the block's max compares equal to the middle row.
                    if (list.comparator.compare(oldB.max, oldBRows[mid]) != 0) {
                        val newB1 = createBlock(oldBRows.subList(0, mid))
                        val newB2 = createBlock(oldBRows.subList(mid, oldBRows.size))

                        blockIt.set(newB1)
                        blockIt.add(newB2)

                        // Moves back over both halves so the loop looks at newB1 again, and either
                        // half can split further.
                        if (blockIt.previousIndex() > 0) {
                            blockIt.previous() // point to newB2
                            blockIt.previous() // point to newB1
                        }
                    }
                }
                b2 == null -> continue
                else -> {
                    // The next block's size includes its pending edits. With maxBlockSize 10, b1
                    // size 4 and b2 at 6 rows after edits, 10 is within the limit, so the two
                    // blocks merge.
                    val b2UpdateSize = blockUpdates[b2.id]?.rows?.size ?: b2.size
                    when {
                        b1.size + b2UpdateSize <= maxBlockSize -> {
                            val b1Exp = b1.takeIf { it.rows != null } ?: list.persistence.readBlock(b1.id)
                            val b2Exp = blockUpdates[b2.id]?.rows?.values
                                ?: (b2.takeIf { it.rows != null } ?: list.persistence.readBlock(b2.id)).rows!!
                            blockIt.set(createBlock(b1Exp.rows!! + b2Exp))
                            // After set, the cursor is behind the merged block; next then remove
                            // drops b2, and the merged block is compared with whatever follows.
                            blockIt.next() // point to b2
                            blockIt.remove()
                        }
                    }
                }
            }
        }

        val initialIds = listBlocks.map { it.id }.toSet()
        val updatedIds = blocks.map { it.id }.toSet()

        // Each rebuilt block has a fresh id, so it is counted as added and its predecessor as
        // removed.
        val addedIds = updatedIds subtract initialIds
        val removedIds = initialIds subtract updatedIds

        cachedResult = ListUpdateResult(addedIds, removedIds, blocks)
        return cachedResult!!
    }

    /**
     * Each block is read from persistence at most once per updater; a null id starts with no rows.
     */
    internal suspend fun getBlockForUpdate(blockId: String?): BlockForUpdate<T, K> {
        blockUpdates[blockId]?.let { return it }

        val block = blockId?.let { list.persistence.readBlock(it) }
        val rows = block?.rows ?: emptyList()
        return BlockForUpdate(rows, keyFunction).apply { blockUpdates[blockId] = this }
    }

    class BlockForUpdate<T : Any, K : Any>(rows: List<T>, val keyFunction: (T) -> K) {
        var changed: Boolean = false
        /**
         * Rows with the same key collapse, so the last one wins.
         */
        val rows = linkedMapOf<K, T>().apply { rows.forEach { put(keyFunction(it), it) } }

        fun update(data: T) {
            val key = keyFunction(data)
            val oldValue = rows[key]
            rows[key] = data
            // The flag stays true once set, even if a later edit restores the old value.
            changed = changed || oldValue != data
        }

        fun remove(data: T) {
            val hasValue = rows.remove(keyFunction(data)) != null
            changed = changed || hasValue
        }
    }

    fun createBlock(blockData: Collection<T>): PersistedSortedListBlock<T> {
        val sorted = blockData.sortedWith(list.comparator)
        // validate
        if (sorted.toSet().size != sorted.size) {
            error("Validation failed. Duplicated ids found: ${
                sorted.groupBy { it }.filter { (_, v) -> v.size > 1 }.keys
            }")
        }

        // randomHex gives the block a new id, so no rebuilt block reuses an old one.
        return PersistedSortedListBlock(sorted.first(), Random.randomHex(16), sorted.size, sorted)
    }
}

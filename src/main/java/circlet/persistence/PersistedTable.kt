/*
 * Keeps items of type T in two persisted sorted lists that share one substorage: one is ordered by
 * persistenceComparator for range reads, the other by the id from idFunction for lookups by id.
 * Reads go through readRequest, which retries up to three times on BlockNotFoundException after
 * clearing both lists' cached blocks. Writes go through update, which snapshots both block lists,
 * lets the caller record changes on a PersistedTableUpdater, then writes blocks, metadata and
 * deletions for both lists, with the optional extension run between stages. Each insert and
 * removal touches both lists.
 */
package circlet.persistence

import circlet.m2.channel.persistenceComparator
import libraries.coroutines.extra.delayFor
import libraries.klogging.KLoggers
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonElement
import runtime.persistence.Persistence

class PersistedTable<T : Any>(
    persistence: Persistence,
    serialize: JsonArrayBuilderContext.(T) -> Unit,
    deserialize: (Iterator<JsonElement>) -> T,
    val idFunction: (T) -> String
) {
    /**
     * Both updaters receive this as their block size.
     */
    val blockSize = 30
    /**
     * Both lists keep their blocks here, told apart by the keys "i0" and "i1".
     */
    internal val storage = persistence.substorage("id_${"items"}")
    private val blocks = PersistedSortedList<T>(persistenceComparator as Comparator<T>, SortedListPersistence(storage, "i0", persistenceComparator as Comparator<T>, serialize, deserialize))
    /**
     * Ordered by id so that blockById and PersistedTableUpdater.remove can search blocks by
     * comparing an id with each block's largest id.
     */
    private val inverseBlocks =
        PersistedSortedList<T>(
            compareBy<T> { idFunction(it) },
            SortedListPersistence(storage, "i1", compareBy<T> { idFunction(it) }, serialize, deserialize)
        )
    val stats = PersistedTableStats(listPersistenceStats = blocks.stats, inverseListPersistenceStats = inverseBlocks.stats)

    init {
        val logger = KLoggers.logger("BlockPersistenceIndex/${"items"}")
    }

    /**
     * Returns null when the search over the id-ordered blocks finds no block for this id.
     */
    private suspend fun blockById(id: String): String? {
        val searchList = inverseBlocks.persistence.getBlocks()
        return searchList.findSortedElement(id, naturalOrder<String>()) { block -> idFunction(block.max) }?.id
    }

    /**
     * Only BlockNotFoundException is caught; any other exception propagates at once. With cnt = 3
     * there are at most three attempts, and null is returned if all three throw.
     */
    private suspend fun <R> retry(cnt: Int, f: suspend () -> R): R? {
        var counter = cnt
        while (counter-- > 0) {
            try {
                return f()
            } catch (e: BlockNotFoundException) {
                // drop the cached block lists of both indexes before trying again
                blocks.persistence.stats.invalidations++
                blocks.persistence.blockCache.clear()
                blocks.persistence.blockList = null
                inverseBlocks.persistence.stats.invalidations++
                inverseBlocks.persistence.blockCache.clear()
                inverseBlocks.persistence.blockList = null
                delayFor(16)
                // Counts one retry per failed attempt, so a request that fails three times adds 3.
                stats.retries++
            }
        }
        return null
    }

    /**
     * A request whose attempts all fail yields an empty list, the same result as one that found
     * nothing. elementsReturned is only increased by an attempt that completes without throwing.
     */
    private suspend fun <R : Any?> readRequest(f: suspend () -> List<R>): List<R> {
        stats.readRequests++
        val res = retry(3) {
            val r = f()
            stats.elementsReturned += r.size
            r
        }
        return res ?: listOf()
    }

    /**
     * Returns null in three cases: no block is found, the block has no row with this id, or the
     * retries are used up.
     */
    suspend fun get(id: String): T? {
        return readRequest {
            val blockId = blockById(id) ?: return@readRequest listOf()
            val block = inverseBlocks.persistence.readBlock(blockId)
            val elem = block.rows?.firstOrNull { idFunction(it) == id }
            // This list can hold a null element; firstOrNull then returns that null.
            listOf(elem)
        }.firstOrNull()
    }

    suspend fun greaterThanOrEqual(t: T?, limit: Int): List<T> {
        return readRequest {
            blocks.greaterThanOrEqual(t, limit)
        }
    }

    suspend fun greaterThan(t: T?, limit: Int): List<T> {
        return readRequest {
            blocks.greaterThan(t, limit)
        }
    }

    suspend fun lessThan(t: T?, limit: Int): List<T> {
        return readRequest {
            blocks.lessThan(t, limit)
        }
    }

    suspend fun lessThanOrEqual(t: T?, limit: Int): List<T> {
        return readRequest {
            blocks.lessThanOrEqual(t, limit)
        }
    }

    suspend fun takeFirst(limit: Int): List<T> {
        return readRequest {
            blocks.greaterThan(null, limit)
        }
    }

    suspend fun takeLast(limit: Int): List<T> {
        return readRequest {
            blocks.lessThan(null, limit)
        }
    }

    suspend fun print(): String {
        val blocks1 = blocks.persistence.getBlocks()
        val blocks2 = inverseBlocks.persistence.getBlocks()
        return "{ blocks: $blocks1, inverseBlocks: ${blocks2} }"
    }

    suspend fun insert(toInsert: List<T>, ext: PersistedTableExtension? = null) {
        update({ updater ->
            toInsert.forEach {
                updater.insert(it)
            }
        }, ext)
    }

    suspend fun remove(toRemove: List<String>, ext: PersistedTableExtension? = null) {
        update({ updater ->
            toRemove.forEach {
                updater.remove(it)
            }
        }, ext)
    }

    suspend fun update(
        body: suspend (PersistedTableUpdater) -> Unit,
        ext: PersistedTableExtension? = null
    ): PersistedTableUpdater {
        // Both snapshots are taken once, before body runs. Unlike reads, update has no retry, so a
        // BlockNotFoundException from any stage reaches the caller.
        val blockListBlocks = blocks.persistence.getBlocks()
        val inverseBlockListBlocks = inverseBlocks.persistence.getBlocks()
        val updater = PersistedTableUpdater(blockListBlocks, inverseBlockListBlocks)
        body(updater)
        updater.blocksUpdater.updateBlocks()
        updater.inverseBlocksUpdater.updateBlocks()
        ext?.flush()
        updater.blocksUpdater.updateBlockMeta()
        updater.inverseBlocksUpdater.updateBlockMeta()
        ext?.vacuum()
        updater.blocksUpdater.deleteUnusedBlocks()
        updater.inverseBlocksUpdater.deleteUnusedBlocks()
        ext?.compact()
        return updater
    }

    inner class PersistedTableUpdater(
        val listBlocks: List<PersistedSortedListBlock<T>>,
        val inverseListBlocks: List<PersistedSortedListBlock<T>>
    ) {
        /**
         * Both updaters receive idFunction, so rows in either list are keyed by id.
         */
        val blocksUpdater = PersistedSortedListUpdater<T, String>(blocks, blockSize, listBlocks, idFunction)
        val inverseBlocksUpdater =
            PersistedSortedListUpdater<T, String>(inverseBlocks, blockSize, inverseListBlocks, idFunction)

        suspend fun insert(value: T) {
            stats.inserts++
            blocksUpdater.insert(value)
            inverseBlocksUpdater.insert(value)
        }

        /**
         * Finds the stored element through the id-ordered list. Passing that element to both
         * updaters lets the other list locate it by its comparator position.
         */
        suspend fun remove(id: String) {
            stats.removes++
            val inverseBlockId =
                inverseListBlocks.findSortedElement(id, naturalOrder<String>()) { id1 ->
                    idFunction(
                        id1.max
                    )
                }?.id
            val inverseBlock = inverseBlocksUpdater.getBlockForUpdate(inverseBlockId)
            // An id with no row in the snapshot is skipped, and neither list changes. The inserts
            // counter has already been increased by this point.
            val elem = inverseBlock.rows[id] ?: return
            inverseBlocksUpdater.remove(elem)
            blocksUpdater.remove(elem)
        }
    }

}

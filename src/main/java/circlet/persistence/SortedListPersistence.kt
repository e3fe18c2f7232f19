/*
 * Keeps a sorted list split into named blocks inside a substorage of a root Persistence, with a
 * "meta" entry recording each block's max element, id and size. getBlocks loads the meta list once
 * and keeps it in memory. readBlock serves blocks from a cache or parses them from storage.
 * writeBlock and writeBlocksMeta serialize to JSON and refresh the cache and list. Missing meta,
 * or corrupt meta or block data, clears the whole root storage, and the stats counters record
 * reads, updates, cache hits and peak cache size.
 */
package circlet.persistence

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.objectMapper
import runtime.persistence.Persistence

private val log: KLogger = KLoggers.logger { "SortedListPersistence" }

/**
 * A block's name, under which it is stored.
 */
typealias BlockId = String

class SortedListPersistence<T>(
    private val rootPersistence: Persistence,
    persistenceName: String,
    val comparator: Comparator<T>,
    val serialize: JsonArrayBuilderContext.(T) -> Unit,
    val deserialize: (elements: Iterator<JsonElement>) -> T
) {

    private val blockPersistence: Persistence = rootPersistence.substorage(persistenceName)
    /**
     * Filled by writeBlock; readBlock checks here before storage but does not add the blocks it
     * parses.
     */
    internal val blockCache = mutableMapOf<BlockId, PersistedSortedListBlock<T>>()
    internal val stats = SortedListPersistenceStats()
    /**
     * Null means the meta has not been loaded yet; getBlocks fills it and writeBlocksMeta replaces
     * it.
     */
    internal var blockList: List<PersistedSortedListBlock<T>>? = null

    /**
     * Deletes block by [name]
     */
    internal suspend fun deleteBlock(name: BlockId) {
        stats.persistenceUpdates++
        blockPersistence.remove(name)
        // Dropping the cached copy as well keeps a later readBlock from returning the deleted
        // block.
        blockCache.remove(name)
    }

    /**
     * Parses JSON [element] into [PersistedSortedListBlock] block.
     */
    private fun parseBlock(name: BlockId, element: JsonElement): PersistedSortedListBlock<T> {
        // A non-array element fails these casts, and readBlock treats that like any other parse
        // failure.
        val array = element as JsonArray
        val array2 = (array as JsonArrayWrapper).node
        // Each row is a nested array, and deserialize gets an iterator over just that row's
        // elements.
        val result = List(array2.size()) {
            val ne: JsonArray = JsonArrayWrapper(array2[it] as ArrayNode)
            val n = ne.elements().iterator()
            deserialize(n)
        }
        // The last row becomes the block's max, so rows must be stored in sorted order; an empty
        // array makes last() throw.
        return PersistedSortedListBlock(result.last(), name, result.size, result)
    }

    /**
     * Parses JSON [element] into list of [PersistedSortedListBlock]s.
     */
    private fun parseBlockList(element: JsonElement): List<PersistedSortedListBlock<T>> {
        val array = element as JsonArray
        val iter = array.elements().iterator()
        val result = ArrayList<PersistedSortedListBlock<T>>()
        // Meta is flat: per block, the fields deserialize consumes, then the id string, then the
        // size int. If T takes two fields, each block spans four elements; deserialize must
        // consume exactly its own fields or id and size are misread.
        while (iter.hasNext()) {
            result.add(
                PersistedSortedListBlock(deserialize(iter), iter.next().asValue().asText2(), iter.next().asValue().asInt(), null)
            )
        }
        return result.toList()
    }

    /**
     * Reads and returns block by [name].
     */
    internal suspend fun readBlock(name: BlockId): PersistedSortedListBlock<T> {

        val cachedBlock = blockCache.get(name)
        if (cachedBlock != null) {
            stats.cacheHits++
            return cachedBlock
        }

        val blockJson = blockPersistence.getJson(name)
        // An absent block is reported without clearing any storage.
        if (blockJson == null) {
            blockCache.remove(name)
            throw BlockNotFoundException(name)
        }
        stats.persistenceReads++

        val readBlock = try {
            parseBlock(name, blockJson)
        } catch (t: Throwable) {
            // Cancellation and interruption are rethrown so they are not mistaken for corrupt
            // data.
            if (t is InterruptedException || t is CancellationException) throw t
            log.warn(t)
            null
        }

        if (readBlock != null) {
            return readBlock
        }

        // A block that cannot be parsed wipes the entire root persistence and the cache, then is
        // still reported as not found.
        rootPersistence.clear()
        blockCache.clear()

        throw BlockNotFoundException(name)
    }

    /**
     * Reads the blocks with the given [names] one after another.
     */
    internal suspend fun readBlocks(names: List<BlockId>): List<PersistedSortedListBlock<T>> {
        // Blocks are read in order; the first exception aborts the rest.
        return names.map { readBlock(it) }
    }

    /**
     * Reads and returns block list from blocks meta information json object stored under the "meta" name.
     */
    private suspend fun readBlockMeta(): List<PersistedSortedListBlock<T>> {
        val metaJson = blockPersistence.getJson("meta")
        // No meta entry is handled as an empty store: the root is cleared and no blocks are
        // returned.
        if (metaJson == null) {
            rootPersistence.clear()
            return emptyList()
        }

        val blocksMeta = try {
            val blocks = parseBlockList(metaJson)
            // Validation errors land in the same catch, so out-of-order meta also clears storage.
            validateNoIntersectingRanges(blocks)
            blocks
        } catch (t: Throwable) {
            if (t is InterruptedException || t is CancellationException) throw t
            log.warn(t)
            null
        }

        if (blocksMeta != null) {
            return blocksMeta
        }

        rootPersistence.clear()
        return emptyList()
    }

    /**
     * Validates no intersecting blocks per assumption abc < abd
     */
    private fun validateNoIntersectingRanges(blocks: List<PersistedSortedListBlock<T>>) {
        // Only the maxima of neighbouring blocks are compared: maxima "abc" then "abd" pass, "abd"
        // then "abc" fail, and equal maxima pass.
        val intersecting = blocks.zipWithNext().filter { (v1, v2) -> comparator.compare(v1.max, v2.max) > 0 }
        if (intersecting.any()) {
            val badBlocksInfo = intersecting.joinToString { (v1, v2) -> "[${v1.max} > ${v2.max}]" }
            error("Validation failed. Some blocks have intersecting key ranges: $badBlocksInfo")
        }
    }

    /**
     * Serializes block to json object and writes it to persistence.
     */
    internal suspend fun writeBlock(block: PersistedSortedListBlock<T>) {
        stats.persistenceUpdates++
        val rows = block.rows
        // Blocks built from meta have null rows, so they cannot be written this way.
        if (rows.isNullOrEmpty()) error("Serialization of empty blocks is prohibited ${block.id}")
        val factory = JsonNodeFactory(false)
        val blockNode = ArrayNode(factory)
        for (row in rows) {
            val rowNode = ArrayNode(factory)
            val rowAab = JsonArrayBuilderContext(rowNode, factory, objectMapper)
            // Each row gets its own nested array, matching the layout parseBlock expects.
            serialize(rowAab, row)
            blockNode.add(rowNode)
        }
        val blockJson = JsonArrayWrapper(blockNode)
        blockPersistence.putJson(block.id, blockJson)
        blockCache.put(block.id, block)
        // cacheMaxSize records the largest cache size seen.
        stats.cacheMaxSize = maxOf(blockCache.size, stats.cacheMaxSize)
    }

    /**
     * Serializes list of block descriptions and writes them under the "meta" name.
     */
    internal suspend fun writeBlocksMeta(blocks: List<PersistedSortedListBlock<T>>) {
        stats.persistenceUpdates++
        validateNoIntersectingRanges(blocks)
        val factory = JsonNodeFactory(false)
        val blocksNode = ArrayNode(factory)
        val blocksAab = JsonArrayBuilderContext(blocksNode, factory, objectMapper)
        // Writes the flat max, id, size layout that parseBlockList reads back.
        for (b in blocks) {
            val row = b.max
            serialize(blocksAab, row)
            blocksAab.addString(b.id)
            blocksAab.addInt(b.size)
        }
        val blockJson = JsonArrayWrapper(blocksNode)
        blockPersistence.putJson("meta", blockJson)
        // The in-memory list changes only after putJson returns.
        blockList = blocks
    }

    /**
     * Returns cached [blockList] from the memory or reads list of blocks from persistent storage.
     */
    suspend fun getBlocks(): List<PersistedSortedListBlock<T>> {
        // Once loaded, even as an empty list, later calls never touch storage.
        if (blockList != null) {
            return blockList!!
        }
        val bCached = readBlockMeta()
        blockList = bCached
        return bCached
    }

}

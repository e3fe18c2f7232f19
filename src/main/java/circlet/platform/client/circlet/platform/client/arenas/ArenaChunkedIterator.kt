package circlet.platform.client.circlet.platform.client.arenas

/**
 * Given a Collection we need to emit chunks of size [chunkSize].
 * We have a different emitting strategy:
 * - emits [chunkSize] until there is more data than (chunkSize * [fraction]).toInt()
 * - the chunk to emit should consists of items with the same frame property
 * */
internal class ArenaChunkedIterator<T>(list: List<T>,
                                       framePropertySupplier: (T) -> String,
                                       private val chunkSize: Int,
                                       fraction: Double) : Iterator<List<T>> {
    /**
     * Groups are sorted by frame property, so chunks come out in key order no matter how the input
     * list was ordered.
     */
    private val groups = list
        .groupBy(framePropertySupplier).toList()
        .sortedBy { it.first }
    /**
     * Example: chunkSize 100 and fraction 0.2 give minChunkSize 20; a group may overrun the chunk
     * by up to 20 items.
     */
    private val minChunkSize = (chunkSize.toDouble() * fraction).toInt()
    private var chunkIndex = 0
    private var itemOffset = 0


    override fun next(): List<T> {
        if (!hasNext()) throw NoSuchElementException()
        val toEmit = arrayListOf<T>()
        var remainSize = chunkSize
        while (hasNext() && remainSize > 0) {
            val (_, list) = groups[chunkIndex]
            val chunk = list.subList(itemOffset, list.size)
            // A group that fits within remainSize plus minChunkSize is emitted whole, so a chunk
            // can hold up to chunkSize + minChunkSize items.
            if (chunk.size > remainSize + minChunkSize) {
                // in that case we will exceed remainSize
                if (remainSize < minChunkSize) {
                    // Too little room is left to be worth splitting, so the group starts the next
                    // chunk instead.
                    break
                }
                // minChunkSize <= remainSize < chunk.size
                val newChunk = chunk.subList(0, minOf(remainSize, chunk.size))
                toEmit += newChunk
                remainSize -= newChunk.size
                itemOffset += newChunk.size
                // The rest of a split group stays at chunkIndex and leads the next chunk.
                if (itemOffset < groups[chunkIndex].second.size) continue // we can emit more
            }
            else {
                toEmit += chunk
                remainSize -= chunk.size
            }
            chunkIndex++
            itemOffset = 0
        }

        return toEmit
    }

    /**
     * An empty input list yields no chunks.
     */
    override fun hasNext(): Boolean = chunkIndex < groups.size &&
        itemOffset < groups[chunkIndex].second.size
}

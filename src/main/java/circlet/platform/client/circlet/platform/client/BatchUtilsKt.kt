/*
 * Serves one page of a sequence where local items come first and remote batches follow, mapping
 * the combined offset onto the remote offset.
 */
package circlet.platform.client.circlet.platform.client

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch

suspend fun <T : Any> loadWithLocalElementsAtTheStart(list: List<T>, batchInfo: BatchInfo, load: suspend (BatchInfo) -> Batch<T>) : Batch<T> {
    fun toInt(offs: String?): Int {
        // A missing or non-numeric offset starts from zero.
        return offs?.toIntOrNull() ?: 0
    }
    fun toStr(offs: Int): String {
        return offs.toString()
    }
    val offs = toInt(batchInfo.offset)
    val cnt = batchInfo.batchSize
    val requestedBatchEndId = offs + cnt
    if (offs >= list.size) {
        // Past the local items, the remote offset is shifted back by the local count, so offset 5
        // with 3 local items loads from 2.
        val batch = load(BatchInfo(toStr(offs - list.size), cnt))
        return Batch(batch.totalCount?.plus(list.size), toStr(requestedBatchEndId), batch.items)
    }
    val endId = minOf(list.size, requestedBatchEndId)
    val subList = list.subList(offs, endId)
    val batch =
        if (subList.size >= cnt) {
            emptyBatch<T>()
        } else {
            load(BatchInfo("0", cnt - subList.size))
        }
    // The total is known only from a remote batch: local items plus the remote total.
    val total = if (subList.size >= cnt) null else batch.totalCount?.plus(list.size)
    return Batch(total, toStr(requestedBatchEndId), subList + batch.items)
}

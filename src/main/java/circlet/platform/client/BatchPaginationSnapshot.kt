/*
 * Captures a batch, its items to add, running total and requested size.
 */
package circlet.platform.client

import runtime.batch.Batch

data class BatchPaginationSnapshot<TBatch>(
        val batch: Batch<TBatch>,
        val dataToAdd: List<TBatch>,
        val currentTotalCount: Int,
        val requestedBatchSize: Int
)

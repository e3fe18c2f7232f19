package circlet.platform.x.virtualScrollable

import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch

/**
 * A page request of [XVirtualScrollableListVM]: [limit] items from [offset]; a null offset asks
 * for the first page together with the total count.
 */
class BatchQuery(val offset: String?, val limit: Long)

/**
 * Loads the pages of an [XVirtualScrollableListVM].
 */
interface BatchProvider<TItem> {
    suspend fun fetch(lifetime: Lifetime, batchQuery: BatchQuery): Batch<TItem>
}

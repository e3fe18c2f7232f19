/*
 * Requests the batch for a rendered index range from the view model's provider.
 */
package circlet.platform.x.virtualScrollable

import runtime.batch.Batch

private class OnRenderedRangeChangedLambda<TItem>(
    private val range: IntRange,
    private val vm: XVirtualScrollableListVM<TItem>
) {
    suspend fun invoke() {
        val batchProvider = vm.batchProvider

        // Inclusive range 10..19 becomes offset "10" and limit 10.
        val batch: Batch<TItem> = batchProvider.fetch(
            lifetime = vm.lifetime,
            batchQuery = BatchQuery(offset = range.first.toString(), limit = range.last - range.first + 1L)
        )
    }
}

/*
 * Builds the first list for a virtual scrollable view: a one-item fetch gives the total count,
 * that many null slots stand for unloaded rows, fetched items become Loaded, and the whole is
 * wrapped in a property.
 */
package circlet.platform.x.virtualScrollable

import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableMutableList
import runtime.reactive.RefComparableMutableListImpl

private class LoadingItemsLambda<TItem>(
    private val vm: XVirtualScrollableListVM<TItem>,
    private val items: List<TItem>?
) {
    suspend fun invoke(lifetimed: Lifetimed): PropertyImpl<RefComparableMutableList<LoadingValue<TItem>?>> {

        val batch: Batch<TItem> = vm.batchProvider.fetch(
            lifetime = vm.lifetime,
            batchQuery = BatchQuery(offset = null, limit = 1)
        )

        // The batch offset is read as the total record count; a missing one stops loading with an
        // error.
        val totalCount = batch.offset ?: error("XVirtualScrollableListVM: batchProvider did not return total record count when requested")

        val nullList = MutableList<LoadingValue<TItem>?>(totalCount) { null }
        val mutableProp = RefComparableMutableListImpl(nullList)

        // Indices start at 0, so with a total of 40 and one returned item, slot 0 becomes Loaded
        // and 1..39 stay null.
        vm.fillLoadedItems(mutableProp, batch, batch.items.indices)

        // Given items are appended after the placeholder slots, not written into them.
        items?.let { mutableProp.addAll(it.map { LoadingValue.Loaded(it) }) }

        return PropertyImpl(mutableProp)
    }
}

/*
 * Marks a batch source provider over sortable items as a WeightedProvider.
 */
package runtime.batchSource

interface WeightedBatchSourceProvider<TItem : SortableItem, TCursor> :
        BatchSourceProvider<TItem, TCursor>,
        WeightedProvider

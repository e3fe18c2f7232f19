/*
 * List elements over sortable items that also expose a ready flag.
 */
package runtime.batchSource

import runtime.reactive.Property
import runtime.x.XListElements

interface XListElementsOnBatchSourceAggregator<T : SortableItem> : XListElements<T> {
    val ready: Property<Boolean>
}

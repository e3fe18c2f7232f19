/*
 * Extends the filtered list state with a read-only progress flag and a mutable filter-changing
 * flag.
 */
package runtime.batchSource

import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.x.XFilteredListState

interface XFilteredListStateOnBatchSourceAggregator<T : SortableItem> :
        XFilteredListState<T> {
    val progress: Property<Boolean>
    val filterChanging: PropertyImpl<Boolean>
}

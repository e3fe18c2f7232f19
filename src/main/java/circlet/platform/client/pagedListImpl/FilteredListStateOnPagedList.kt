/*
 * Presents a filterable list state as reactive properties for readiness, more-to-load, loading and
 * elements, plus a total and query, with a suspending loadMore, all tied to a VM context.
 */
package circlet.platform.client.pagedListImpl

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.x.XFilteredListState

class FilteredListStateOnPagedList<T> protected constructor(ctx: VMCtx) : VMBase(ctx), XFilteredListState<T> {
    override val ready: Property<Boolean>
        get() = TODO()

    override val hasMore: Property<Boolean>
        get() = TODO()

    override val isLoading: Property<Boolean>
        get() = TODO()

    override val elements: Property<List<T>>
        get() = TODO()

    override suspend fun loadMore() {
        TODO()
    }

    /**
     * The total is typed Nothing?, so it can only ever hold null.
     */
    override val total: Property<Nothing?>
        get() = TODO()

    /**
     * The query is the only mutable property here; the rest are read-only Property values.
     */
    override val query: MutableProperty<String>
        get() = TODO()
}

/*
 * Declares a type that implements both Lifetimed and the sorted, filtered list state interface,
 * and its constructor takes no arguments. Every property getter, including lifetime and query,
 * throws NullPointerException when read, and loadMore throws the same exception. As a result, no
 * instance yields elements, counts, flags or a lifetime.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.x.XSortedFilteredListState

class XCriteriaFilteredListStateOnFluxBatch<T: Any, C: Any>() : Lifetimed, XSortedFilteredListState<T> {
    override val hasMore: Property<Boolean>
        get() = throw NullPointerException()
    override val isLoading: Property<Boolean>
        get() = throw NullPointerException()
    override val ready: Property<Boolean>
        get() = throw NullPointerException()
    override val elements: Property<RefComparableList<T>>
        get() = throw NullPointerException()
    override val lifetime: Lifetime
        get() = throw NullPointerException()

    override suspend fun loadMore() {
        throw NullPointerException()
    }

    override val total: Property<Int>
        get() = throw NullPointerException()
    override val query: MutableProperty<String>
        get() = throw NullPointerException()
}

/*
 * Declares a paged list fed from a flux, implementing XPagedListOnFlux and Lifetimed. It exposes a
 * source of batches, a nullable filter text, loading and has-more flags, and the accumulated
 * elements as a RefComparableList. It also exposes an optional total, its own lifetime, and two
 * suspend calls, loadMore and loadNextPage, the second returning a Boolean.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.Source

class DebouncedPagedListOnFlux<T> : XPagedListOnFlux<T>, Lifetimed {

    init {
        throw NullPointerException()
    }

    override val batches: Source<BatchResult<T>>
        get() = throw NullPointerException()

    override val filterText: MutableProperty<String?>
        get() = throw NullPointerException()

    val isLoading: Property<Boolean>
        get() = throw NullPointerException()

    override val hasMoreItems: MutableProperty<Boolean>
        get() = throw NullPointerException()

    override val elements: Property<RefComparableList<T>>
        get() = throw NullPointerException()

    override val total: Property<Int?>
        get() = throw NullPointerException()

    override val lifetime: Lifetime
        get() = throw NullPointerException()

    override val loadingState: MutableProperty<Boolean>
        get() = throw NullPointerException()

    override suspend fun loadMore(): Unit = throw NullPointerException()

    override suspend fun loadNextPage(): Boolean = throw NullPointerException()

}

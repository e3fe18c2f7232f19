/*
 * Implements XFilteredListState so that reading any property and calling loadMore each throw
 * NullPointerException, so no member returns a value.
 */
package runtime.x

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property

class XFilteredListSizedState<T> : XFilteredListState<T> {
    override val ready: Property<Boolean>
        get() = throw NullPointerException()
    override val hasMore: Property<Boolean>
        get() = throw NullPointerException()
    override val isLoading: Property<Boolean>
        get() = throw NullPointerException()
    override val total: Property<Int?>
        get() = throw NullPointerException()
    override val query: MutableProperty<String>
        get() = throw NullPointerException()

    override val lifetime: Lifetime
        get() = throw NullPointerException()
    override val elements: Property<List<T>>
        get() = throw NullPointerException()

    override suspend fun loadMore() {
        throw NullPointerException()
    }
}

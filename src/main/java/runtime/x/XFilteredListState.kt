/*
 * Declares the observable state of a searchable, paged list, along with its editable query.
 */
package runtime.x

import runtime.reactive.MutableProperty
import runtime.reactive.Property

interface XFilteredListState<T> : XListElements<T> {
    val ready: Property<Boolean>
    val hasMore: Property<Boolean>
    val isLoading: Property<Boolean>
    val total: Property<Int?>
    val query: MutableProperty<String>

}

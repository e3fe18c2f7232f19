/*
 * Describes a paged element source, exposing its elements, whether more items exist, and a loading
 * flag as reactive properties.
 */
package circlet.platform.client

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList

interface XBasicFlux<T> {
    suspend fun loadNextPage(): Boolean
    val elements: Property<RefComparableList<T>>
    val hasMoreItems: Property<Boolean>
    val loadingState: MutableProperty<Boolean>
}

/*
 * Extends the basic flux with a source of batch results, a nullable filter text and a nullable
 * total, plus a suspending loadMore.
 */
package circlet.platform.client

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source

interface XPagedListOnFlux<T> : XBasicFlux<T> {
    val batches: Source<BatchResult<T>>
    val filterText: MutableProperty<String?>
    suspend fun loadMore()
    val total: Property<Int?>
}

/*
 * Declares lifetime-bound list elements, observed as a property and extended by loadMore.
 */
package runtime.x

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

interface XListElements<T> : Lifetimed {
    val elements: Property<List<T>>
    suspend fun loadMore()
}

/*
 * Builds a NavigationIteratorImpl whose lambda reads items.value each time it is invoked. It then
 * pairs that iterator with a ListNavigation built over the same iterator and currentItem.
 */
package runtime.x.list

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.x.primitives.ListNavigation
import runtime.x.primitives.NavigationIteratorImpl

fun listNavigationFactory(
    items: Property<List<Any?>>,
    currentItem: MutableProperty<Any?>,
) = NavigationIteratorImpl { items.value }.let {
    it to ListNavigation(it, currentItem, false)
}

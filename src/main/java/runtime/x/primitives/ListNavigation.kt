/*
 * Deprecated actions holder built from a NavigationIteratorImpl and a nullable current-item
 * property; its internal constructor limits creation to this module.
 */
package runtime.x.primitives

import runtime.reactive.MutableProperty

@Deprecated("Decide if you need current state or to run block")
open class ListNavigation<TItem> internal constructor(
    val iterator: NavigationIteratorImpl<TItem>,
    val currentItem: MutableProperty<TItem?>,
    trackKeys: Boolean
) : IterableNavigationActions {

}

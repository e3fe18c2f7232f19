/*
 * Deprecated list navigation over sub-list rows. It hands its iterator and current-item property
 * straight to ListNavigation, with key tracking turned off.
 */
package runtime.x.table

import runtime.reactive.MutableProperty
import runtime.x.primitives.ListNavigation
import runtime.x.primitives.NavigationIteratorImpl

@Deprecated("")
class ListOfListNavigation <TItem: SubListItemVM<*, *>>(
    iterator: NavigationIteratorImpl<TItem>,
    currentItem: MutableProperty<TItem?>
) : ListNavigation<TItem>(
    iterator = iterator,
    currentItem = currentItem,
    trackKeys = false
)

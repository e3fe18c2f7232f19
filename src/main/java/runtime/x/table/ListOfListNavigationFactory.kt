/*
 * Builds navigation over a reactive list of sub-list rows. It creates a NavigationIteratorImpl
 * over an ItemsProvider for that property, then a ListOfListNavigation that uses the same iterator
 * together with the given current-item property. Both are returned as a pair, with the iterator
 * first.
 */
package runtime.x.table

import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.x.primitives.NavigationIteratorImpl

private class ListOfListNavigationFactory :
    (
    Property<List<SubListItemVM<*, *>>>,
    MutableProperty<SubListItemVM<*, *>?>
) -> Pair<NavigationIteratorImpl<SubListItemVM<*, *>>, ListOfListNavigation<SubListItemVM<*, *>>>
{
    override fun invoke(
        items: Property<List<SubListItemVM<*, *>>>,
        currentItem: MutableProperty<SubListItemVM<*, *>?>,
    ): Pair<NavigationIteratorImpl<SubListItemVM<*, *>>, ListOfListNavigation<SubListItemVM<*, *>>> {
        val impl = NavigationIteratorImpl<SubListItemVM<*, *>>(ItemsProvider(items))
        // One iterator instance goes both into the navigation and into the pair, so the two share
        // its state.
        return Pair(impl, ListOfListNavigation(impl, currentItem))
    }
}

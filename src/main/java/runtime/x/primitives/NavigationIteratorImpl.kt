/*
 * Navigation iterator that reads items from a provider function, which defaults to an empty list.
 */
package runtime.x.primitives

class NavigationIteratorImpl<TItem>(
    val itemsProvider: () -> List<TItem> = { emptyList() }

) : NavigationIterator<TItem> {

}

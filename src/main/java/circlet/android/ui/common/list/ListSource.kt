/*
 * Holds a paged list's items in the nullable mutableItems property, which subclasses fill through
 * loadItems and setItems. Each edit method copies the current list, changes the copy and assigns
 * it back, so every change publishes a new list value. When the list is null, edits do nothing.
 */
package circlet.android.ui.common.list

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.replaceMatching
import libraries.coroutines.extra.Lifetime
import libraries.klogging.logger
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

abstract class ListSource<Item : Any> {
    protected var initialized = false

    open val canLoadMore: Property<Boolean> = immutable(true)
    open val items: Property<List<Item>> = immutable(emptyList<Item>())
    /**
     * Null means no items are held yet or they were cleared; clearItems resets it to null.
     */
    open val mutableItems = PropertyImpl<List<Item>?>(null)
    open var autoLoad = true

    open val isPagingEnabled: Boolean get() = true
    open val isInitialLoad: Boolean get() = initialized
    open var pageSize = 20

    /**
     * Used as the match test by replaceItem and deleteItem; the default is plain equality, and
     * subclasses can override it to match items whose contents differ.
     */
    open val itemComparator: (Item, Item) -> Boolean = { item1, item2 ->
        item1 == item2
    }

    open var includeFilter: (Item) -> Boolean = {
        true
    }

    open fun onAttach(lifetime: Lifetime) {}

    open suspend fun loadItems(lifetime: Lifetime, activeFilter: UserSession, search: String, loadPrevious: Boolean) {
    }

    open suspend fun clearItems() {
        mutableItems.value = null
    }

    open fun setItems(newItems: List<Item>?) {
        // Items failing includeFilter are dropped: if the filter rejects one of three items, two
        // are stored. A null argument stores null.
        mutableItems.value = newItems?.toMutableList()?.filter { includeFilter(it) }
    }

    fun replaceItem(newItem: Item) {
        mutableItems.value?.toMutableList()?.let { list ->
            list.replaceMatching({ itemComparator(newItem, it) }, { newItem })
            mutableItems.value = list
        }
    }

    fun deleteItem(deletedItem: Item) {
        mutableItems.value?.toMutableList()?.let { list ->
            val index = list.indexOfFirst { itemComparator(deletedItem, it) }
            // Only the first matching item is removed; with no match, the unchanged copy is still
            // assigned.
            if (index >= 0) {
                list.removeAt(index)
            }
            mutableItems.value = list
        }
    }

    fun filterAndReplace(filterBlock: (Item) -> Boolean, replaceBlock: (Item) -> Item) {
        mutableItems.value?.toMutableList()?.let { list ->
            list.replaceMatching({ filterBlock(it) }, replaceBlock)
            mutableItems.value = list
        }
    }

    companion object {
        val logger = logger<ListSource<*>>()
    }
}

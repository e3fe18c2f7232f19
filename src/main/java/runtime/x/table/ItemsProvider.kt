/*
 * Returns the property's current list on each call, not a list captured at construction.
 */
package runtime.x.table

import runtime.reactive.Property

internal class ItemsProvider(val items: Property<List<SubListItemVM<*, *>>>): () -> List<SubListItemVM<*, *>> {
    override fun invoke(): List<SubListItemVM<*, *>> {
        return this.items.value
    }
}
